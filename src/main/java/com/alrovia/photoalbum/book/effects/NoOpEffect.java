package com.alrovia.photoalbum.book.effects;

/** Leaves the picture as it is. */
public class NoOpEffect extends Effect {
}

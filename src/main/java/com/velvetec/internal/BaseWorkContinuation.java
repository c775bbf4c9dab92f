package com.velvetec.internal;

/** Base of WorkContinuation (no member of it is read in the tree). */
public abstract class BaseWorkContinuation {
}

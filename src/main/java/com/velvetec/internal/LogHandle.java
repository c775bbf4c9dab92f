package com.velvetec.internal;

/** A handle on the logger's output; the core logger hands out none (its getHandle returns null). */
public interface LogHandle {
}

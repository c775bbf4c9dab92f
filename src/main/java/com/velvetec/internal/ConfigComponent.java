package com.velvetec.internal;

/** The graph's configuration component (no member of it is called in the tree). */
public interface ConfigComponent {
}

package com.velvetec.internal;

/** The graph's interaction component (no member of it is called in the tree). */
public interface InteractionComponent {
}

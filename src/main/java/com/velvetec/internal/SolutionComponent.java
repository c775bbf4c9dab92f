package com.velvetec.internal;

/** The graph's solution component (no member of it is called in the tree). */
public interface SolutionComponent {
}

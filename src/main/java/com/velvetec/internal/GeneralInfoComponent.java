package com.velvetec.internal;

/** The graph's general-information component (no member of it is called in the tree). */
public interface GeneralInfoComponent {
}

package com.velvetec.core;

/** The custom fields a successful result carries (no member of it is read in the tree). */
public final class CustomFields {
}

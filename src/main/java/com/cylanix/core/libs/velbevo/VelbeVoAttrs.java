/*
 * Holds four non-final static int ids, named enter, exit, slide and fade.
 */
package com.cylanix.core.libs.velbevo;

/**
 * Resource identifiers of this library.
 */
public abstract class VelbeVoAttrs {
    public static int velbeVoAttrEnter = 2130772001;
    public static int velbeVoAttrExit = 2130772002;
    public static int velbeVoAttrSlide = 2130772003;
    public static int velbeVoAttrFade = 2130772004;
}

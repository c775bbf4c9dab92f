package com.cylanix.skillgames.rn;

// Raw resource id.
public abstract class StyleIds {
    public static int appTheme = 2131951647;
}

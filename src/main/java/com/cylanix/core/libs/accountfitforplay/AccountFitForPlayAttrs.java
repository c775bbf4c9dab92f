/*
 * Exposes three non-final static ints taken from the app's R.anim ids for the stay, slide-in and
 * slide-out animations; callers may reassign them.
 */
package com.cylanix.core.libs.accountfitforplay;

/**
 * Resource identifiers of this library.
 */
public abstract class AccountFitForPlayAttrs {
    public static int fitForPlayAttrPrimary = com.cylanix.skillgames.R.anim.fit_for_play_stay;
    public static int fitForPlayAttrSecondary = com.cylanix.skillgames.R.anim.fit_for_play_slide_in;
    public static int fitForPlayAttrTertiary = com.cylanix.skillgames.R.anim.fit_for_play_slide_out;
}

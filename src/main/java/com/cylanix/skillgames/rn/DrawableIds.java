/*
 * Holds two public static int resource ids that any code can reassign.
 */
package com.cylanix.skillgames.rn;

// Raw resource ids.
public abstract class DrawableIds {
    public static int primaryIcon = 2131231919;

    public static int secondaryIcon = 2131231920;

}

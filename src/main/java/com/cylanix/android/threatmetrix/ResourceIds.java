/*
 * Holds two public, non-final static int ids that any caller may reassign.
 */
package com.cylanix.android.threatmetrix;

// String resource ids
public abstract class ResourceIds {
    public static int primaryStringId = 2131887924;
    public static int secondaryStringId = 2131887925;
}

/*
 * Declares a lookup that returns a string for a resource id within a given Android context.
 */
package com.cylanix.libs.responsiblegaming.utils;

import android.content.Context;

public interface ResourceStringProvider {
    String getString(Context context, int ref);
}

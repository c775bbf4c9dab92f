/*
 * A runtime-retained marker annotation with no members, readable through reflection.
 */
package com.cylanix.android.awsdkutils.eventbus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Produce {
}

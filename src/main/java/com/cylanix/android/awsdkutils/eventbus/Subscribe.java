/*
 * A runtime-retained annotation whose optional generic class and ThreadType default to
 * UndefinedGeneric and Current.
 */
package com.cylanix.android.awsdkutils.eventbus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Subscribe {
    Class genericClass() default UndefinedGeneric.class;

    ThreadType thread() default ThreadType.Current;
}

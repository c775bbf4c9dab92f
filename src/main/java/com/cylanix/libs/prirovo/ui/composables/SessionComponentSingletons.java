/*
 * Wraps SessionComponentLambda.INSTANCE in a composable lambda instance once, when the class
 * initializes, keyed with the same number the lambda passes to its trace call, and getContent
 * returns the current value of the public content field.
 */
package com.cylanix.libs.prirovo.ui.composables;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

/**
 * Holds the cached composable lambda for SessionComponent.
 */
public final class SessionComponentSingletons {
   public static final SessionComponentSingletons INSTANCE = new SessionComponentSingletons();
   public static Function2 content = ComposableLambdaKt.composableLambdaInstance(-2118220162, false, SessionComponentLambda.INSTANCE);

   public final Function2 getContent() {
      return content;
   }
}

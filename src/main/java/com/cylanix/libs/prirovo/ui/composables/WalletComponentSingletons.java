/*
 * Wraps WalletComponentLambda.INSTANCE in a composable lambda instance once, when the class
 * initializes, using the same key as the lambda's trace call, and getContent returns the public
 * content field's current value.
 */
package com.cylanix.libs.prirovo.ui.composables;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

/**
 * Holds the cached composable lambda for WalletComponent.
 */
public final class WalletComponentSingletons {
   public static final WalletComponentSingletons INSTANCE = new WalletComponentSingletons();
   public static Function2 content = ComposableLambdaKt.composableLambdaInstance(-887182054, false, WalletComponentLambda.INSTANCE);

   public final Function2 getContent() {
      return content;
   }
}

/*
 * Stateless composable body that shows the session loading view. A single shared INSTANCE is
 * wrapped by SessionComponentSingletons, and invoke unboxes its two arguments and forwards them to
 * render.
 */
package com.cylanix.libs.prirovo.ui.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class SessionComponentLambda implements Function2 {
   public static final SessionComponentLambda INSTANCE;

   public final void render(Composer composer, int changed) {
      // Renders when the low two bits of changed differ from 2 or composer.b() is false, otherwise
      // calls composer.l(); e.g. changed=0 gives 0&3=0 and always renders, while changed=2 gives 2
      // and depends on composer.b().
      if ((changed & 3) != 2 || !composer.b()) {
         if (ComposerKt.H()) {
            ComposerKt.traceEventStart(-2118220162, changed, -1, "com.cylanix.libs.prirovo.ui.composables.ComposableSingletons$SessionComponentKt.lambda-1.<anonymous> (SessionComponent.kt:41)");
         }

         SessionComponentKt.showLoading(composer, 0);
         if (ComposerKt.H()) {
            ComposerKt.O();
         }

      } else {
         composer.l();
      }
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      this.render((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }

   static {
      SessionComponentLambda instance = new SessionComponentLambda();
      INSTANCE = instance;
   }
}

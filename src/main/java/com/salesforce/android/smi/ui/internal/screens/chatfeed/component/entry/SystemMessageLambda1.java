/*
 * Stateless Function2 singleton that calls PageBreakKt.PageDivider with fixed literal arguments
 * and the current composer. invoke unboxes the composer and flags, delegates to
 * renderSystemMessageLambda1 and always returns Unit.INSTANCE.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.PageBreakKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class SystemMessageLambda1 implements Function2 {
    public static final SystemMessageLambda1 instance = new SystemMessageLambda1();

    public final void renderSystemMessageLambda1(Composer composer, int changed) {
        // Only flags whose low two bits are 2, such as 2 or 6, can lead to composer.l() instead of
        // the divider, and only when b() is true.
        if ((changed & 3) != 2 || !composer.b()) {
            if (ComposerKt.H()) {
                ComposerKt.P(-2068868817, changed, -1, "com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.ComposableSingletons$SystemMessageTextEntryKt.lambda-1.<anonymous> (SystemMessageTextEntry.kt:29)");
            }
            PageBreakKt.PageDivider(null, 0.0f, 0L, composer, 0, 7);
            // O() is called only when H() is true, matching the guard on the P call above.
            if (ComposerKt.H()) {
                ComposerKt.O();
                return;
            }
            return;
        }
        composer.l();
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        renderSystemMessageLambda1((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}

/*
 * Stateless Function2 singleton that builds a SystemMessageTextEntry from preview test data with a
 * fixed secondary text. invoke unboxes the composer and flags, delegates to
 * renderSystemMessageLambda2 and always returns Unit.INSTANCE.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class SystemMessageLambda2 implements Function2 {
    public static final SystemMessageLambda2 instance = new SystemMessageLambda2();

    public final void renderSystemMessageLambda2(Composer composer, int changed) {
        // As in the other lambdas, changed 2 or 6 together with a true b() leads to composer.l()
        // and no entry.
        if ((changed & 3) != 2 || !composer.b()) {
            if (ComposerKt.H()) {
                ComposerKt.P(649726645, changed, -1, "com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.ComposableSingletons$SystemMessageTextEntryKt.lambda-2.<anonymous> (SystemMessageTextEntry.kt:66)");
            }
            // The entry comes from PreviewTestData with the literal text "Secondary Text"; the
            // other object slots are passed as null.
            SystemMessageTextEntry.SystemMessageTextEntry(PreviewTestData.INSTANCE.getSystemMessageEntry(), null, "Secondary Text", null, null, composer, 384, 26);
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
        renderSystemMessageLambda2((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}

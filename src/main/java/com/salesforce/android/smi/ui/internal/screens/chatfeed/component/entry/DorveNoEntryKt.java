/*
 * Shows a fixed bubble tagged PRE_CHAT_SUBMISSION whose icon and text lambdas come from
 * DorveNoComposables. DorveNoBubbleEntry works on the composer returned by composer.y(890228521),
 * either calls MessageBubble or calls l() on it, then registers a callback on the scope from A().
 * That callback goes through updateDorveNoBubbleEntry to call DorveNoBubbleEntry again with the
 * first call's flags plus bit 0 set.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.t0_2;

import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubbleKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class DorveNoEntryKt {
    public static final void DorveNoBubbleEntry(Composer composer, int changed) {
        Composer restartComposer = composer.y(890228521);
        // The bubble is built when any flag is set or b() returns false; only changed 0 lets b()
        // choose the else branch.
        if (changed != 0 || !restartComposer.b()) {
            if (ComposerKt.H()) {
                ComposerKt.P(890228521, changed, -1, "com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.DorveNoBubbleEntry (DorveNoEntry.kt:24)");
            }
            DorveNoComposables dorveNoComposables = DorveNoComposables.INSTANCE;
            // A fixed bubble tagged PRE_CHAT_SUBMISSION, with icon and text lambdas from
            // DorveNoComposables. The two trailing ints are that call's change and default flags.
            MessageBubbleKt.MessageBubble(null, true, "PRE_CHAT_SUBMISSION", null, dorveNoComposables.getIconLambda(), null, 0.0f, false, null, dorveNoComposables.getTextLambda(), restartComposer, 805331376, 489);
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        } else {
            restartComposer.l();
        }
        // With a null scope no callback is registered.
        ScopeUpdateScope scope = restartComposer.A();
        if (scope != null) {
            scope.a(new Function2() {
                @Override
                public final Object invoke(Object nextComposer, Object force) {
                    // The callback reuses the changed value captured from the enclosing call, not
                    // any later one.
                    return DorveNoEntryKt.updateDorveNoBubbleEntry(changed, (Composer) nextComposer, ((Integer) force).intValue());
                }
            });
        }
    }

    private static final Unit updateDorveNoBubbleEntry(int changed, Composer composer, int force) {
        // Sets bit 0 before passing the flags to t0_2.a, e.g. changed 0 becomes 1 and 4 becomes 5.
        DorveNoBubbleEntry(composer, t0_2.a(changed | 1));
        return Unit.INSTANCE;
    }
}

/*
 * Fixed Function2 lambda, shared through one static instance, that passes the themed feed icon,
 * its localized description and a resolved tint to IconKt.a. invoke unboxes the composer and flags
 * and hands them to renderChatFeedIcon, which either makes that call or only calls composer.l().
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed;

import resources.StringResources;

import smi.ui.theme.ThemeAccessor;

import app.messaging.StringIds;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.salesforce.android.smi.ui.internal.common.domain.extensions.TintPainterKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ChatFeedLambda implements Function2 {
    public static final ChatFeedLambda instance = new ChatFeedLambda();

    public final void renderChatFeedIcon(Composer composer, int changed) {
        // The icon is built unless the low two bits of changed equal 2 and composer.b() returns
        // true; e.g. changed 6 gives 6 & 3 = 2, so b() decides, while changed 1 gives 1 and always
        // builds it.
        if ((changed & 3) != 2 || !composer.b()) {
            if (ComposerKt.H()) {
                ComposerKt.P(583144043, changed, -1, "com.salesforce.android.smi.ui.internal.screens.chatfeed.ComposableSingletons$ChatFeedScreenKt.lambda-1.<anonymous> (ChatFeedScreen.kt:281)");
            }
            // The feed icon is read from the theme twice, once as the painter and once so the
            // icon-color tint can be resolved against it.
            IconKt.a(ThemeAccessor.getIcons(MaterialTheme.a, composer, MaterialTheme.b).getFeedIcon(composer, 0), StringResources.stringResource(StringIds.chatFeedIconDescription, composer, 0), null, TintPainterKt.resolveTintFor(ThemeAccessor.getColors(MaterialTheme.a, composer, MaterialTheme.b).getIconColors().getTint(), ThemeAccessor.getIcons(MaterialTheme.a, composer, MaterialTheme.b).getFeedIcon(composer, 0)), composer, 0, 4);
            // ComposerKt.O() runs only under the same H() check that guarded the P call, so the
            // two stay paired.
            if (ComposerKt.H()) {
                ComposerKt.O();
                return;
            }
            return;
        }
        // Reached only when the low bits are 2 and composer.b() is true; no icon is built.
        composer.l();
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The flags arrive boxed as a Number; the result is always Unit.INSTANCE.
        renderChatFeedIcon((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}

package app.chat.overlay;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import app.overlay.FloatingButtonDimens;

import com.cylanix.libs.salesforcelibrary.internal.smi.ChatSessionStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import unsigned.DimensionKt;

/**
 * Compose content for the chat agent button. The arguments arrive boxed as composer and change
 * flags.
 */
public final class FloatingButtonContent implements Function2 {
    public final Function0 onClick;
    public final ChatSessionStatus status;
    public final FloatingButtonDimens chatAgent;

    public FloatingButtonContent(Function0 onClick, ChatSessionStatus status, FloatingButtonDimens chatAgent) {
        this.onClick = onClick;
        this.status = status;
        this.chatAgent = chatAgent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Low bits equal to 2 mean no input changed. Only then may the body be skipped, subject to
        // composer.b().
        if ((intValue & 3) == 2 && composer.b()) {
            composer.l();
        } else {
            // This guarded call and the one at the end must stay paired.
            if (ComposerKt.H()) {
                ComposerKt.P(-1824046606, intValue, -1, "com.example.libs.salesforcelibrary.internal.ui.ChatAgent.<anonymous>.<anonymous> (FloatingButtonComponents.kt:55)");
            }
            Modifier modifier = SizeKt.f(Modifier.Companion_2, 0.0F, 1, null);
            // The same zero value is converted for both spacing arguments passed below.
            float f = (float) 0;
            // The trailing integer constants are tied to this exact argument order.
            ButtonKt.d(onClick, PaddingKt.i(modifier, DimensionKt.toDp(f)), false, null, null, null, null, PaddingKt.a(DimensionKt.toDp(f)), null, ComposableLambdaKt.d(270158293, true, new ChatAgentButtonContent(status, chatAgent), composer, 54), composer, 817889328, 380);
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        }
        return Unit.INSTANCE;
    }
}

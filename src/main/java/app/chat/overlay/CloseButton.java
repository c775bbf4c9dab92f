package app.chat.overlay;

import painter.PainterLoader;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import resources.Drawables;

/**
 * Compose content for the close icon. invoke unboxes its arguments and calls Content.
 */
public final class CloseButton implements Function2 {
    public final Function0 onClose;

    public CloseButton(Function0 onClose) {
        this.onClose = onClose;
    }

    /**
     * Returns Unit so it fits Function0.
     */
    public static final Unit invokeOnClose(Function0 onClose) {
        onClose.invoke();
        return Unit.INSTANCE;
    }

    public final void Content(Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.b()) {
            composer.l();
            return;
        }
        if (ComposerKt.H()) {
            ComposerKt.P(-26207582, changed, -1, "com.example.libs.salesforcelibrary.internal.ui.CloseButton.<anonymous> (FloatingButtonComponents.kt:143)");
        }
        Painter painter = PainterLoader.load(Drawables.closeIcon, composer, 0);
        androidx.compose.ui.layout.h_2 contentScale = androidx.compose.ui.layout.h_2.Companion.e();
        Modifier modifier = SizeKt.f(Modifier.Companion_2, 0.0f, 1, null);
        // This call and composer.o() below bracket the cached lookup and must stay paired.
        composer.r(-1958409266);
        boolean changedOnClose = composer.q(onClose);
        // The lambda captures this local rather than reading the field.
        Function0 close = onClose;
        Object value = composer.K();
        // The stored lambda is reused across recompositions. A new one wrapping onClose is stored
        // only when onClose changed or the slot holds Composer.Companion.a().
        if (changedOnClose || value == Composer.Companion.a()) {
            value = (Function0) () -> invokeOnClose(close);
            composer.E(value);
        }
        Function0 function = (Function0) value;
        composer.o();
        ImageKt.a(painter, "close button", ClickableKt.f(modifier, false, null, null, function, 7, null), null, contentScale, 0.0F, null, composer, 24624, 104);
        if (ComposerKt.H()) {
            ComposerKt.O();
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Content((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}

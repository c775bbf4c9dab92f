package smi.ui.theme;

import androidx.compose.material.ripple.RippleAlpha;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.RippleConfiguration;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.p0_2;

public abstract class RippleThemes {
    /**
     * The same color is used both as the ripple color and as the source of its alpha, so changing
     * one changes both.
     */
    public static final RippleConfiguration createRippleTheme(long color, Composer $composer, int $changed) {
        $composer.r(-1466557072);
        if (ComposerKt.H()) {
            ComposerKt.P(-1466557072, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.createRippleTheme (SMIRippleTheme.kt:12)");
        }
        // One value read from color fills all four RippleAlpha slots, so every interaction state
        // uses the same ripple opacity.
        float alpha = p0_2.n(color);
        RippleAlpha rippleAlpha = new RippleAlpha(alpha, alpha, alpha, alpha);
        RippleConfiguration rippleConfiguration = new RippleConfiguration(color, rippleAlpha, null);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return rippleConfiguration;
    }
    /**
     * The default [RippleConfiguration] for SMI composables.
     */
    public static final RippleConfiguration getDefaultRippleTheme(Composer $composer, int $changed) {
        $composer.r(-604090801);
        if (ComposerKt.H()) {
            ComposerKt.P(-604090801, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.<get-DefaultRippleTheme> (SMIRippleTheme.kt:19)");
        }
    
        // The color comes from the SMI theme's rippleColor. $changed is not forwarded, and 0 is
        // passed instead.
        RippleConfiguration rippleConfiguration = createRippleTheme(ThemeAccessor.getSmiTheme(MaterialTheme.a, $composer, MaterialTheme.b).getColors().getRippleColor(), $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return rippleConfiguration;
    }
}

package com.salesforce.android.smi.ui.internal.common.component;

import smi.ui.theme.ThemeAccessor;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.t0_2;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class LoadingSpinnerKt {
    /**
     * Bits 1, 2 and 4 of defaults mark modifier, color and trackColor as omitted, and omitted
     * colors come from the theme's loading colors.
     */
    public static final void LoadingSpinner(Modifier modifier, long color, long trackColor, Composer composer, int changed, int defaults) {
        int dirty;
        boolean trackColorChanged;
        int modifierFlag;
        Modifier resolvedModifier;
        long resolvedColor;
        long resolvedTrackColor;
        int flag;
        Composer restartComposer = composer.y(396245740);
        // An omitted modifier gets bits 6 in dirty, the same value its change check would give a
        // caller-fixed argument.
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            // Records 4 when the modifier differs from the last composition and 2 when it is
            // equal.
            if (restartComposer.q(modifier)) {
                modifierFlag = 4;
            } else {
                modifierFlag = 2;
            }
            dirty = modifierFlag | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            // A defaulted color is not compared here because it is resolved from the theme further
            // down, so it records 16.
            if ((defaults & 2) == 0 && restartComposer.w(color)) {
                flag = 32;
            } else {
                flag = 16;
            }
            dirty |= flag;
        }
        if ((changed & 384) == 0) {
            if ((defaults & 4) == 0 && restartComposer.w(trackColor)) {
                trackColorChanged = true;
            } else {
                trackColorChanged = false;
            }
            if (trackColorChanged) {
                flag = 256;
            } else {
                flag = 128;
            }
            dirty |= flag;
        }
        // Bits 1, 2, 16 and 128 are checked together. Only 146 (2+16+128, every argument unchanged
        // and nothing forced) lets the body be skipped, and then only if the composer allows
        // skipping.
        if ((dirty & 147) != 146 || !restartComposer.b()) {
            restartComposer.N();
            // Bit 1 of changed is set by updateLoadingSpinner. On that path the passed values are
            // kept as they are instead of being re-read from the theme.
            if ((changed & 1) != 0 && !restartComposer.m()) {
                restartComposer.l();
                if ((defaults & 2) != 0) {
                    // -113 is ~112 and clears bits 16, 32 and 64, the color's change state. -897
                    // does the same for trackColor's bits 128, 256 and 512.
                    dirty &= -113;
                }
                if ((defaults & 4) != 0) {
                    dirty &= -897;
                }
                resolvedModifier = modifier;
                resolvedColor = color;
                resolvedTrackColor = trackColor;
            } else {
                if (modifierDefault != 0) {
                    resolvedModifier = Modifier.Companion;
                } else {
                    resolvedModifier = modifier;
                }
                if ((defaults & 2) != 0) {
                    resolvedColor = ThemeAccessor.getColors(MaterialTheme.a, restartComposer, MaterialTheme.b).getLoadingColors().getIndicatorColor();
                    dirty &= -113;
                } else {
                    resolvedColor = color;
                }
                if ((defaults & 4) != 0) {
                    resolvedTrackColor = ThemeAccessor.getColors(MaterialTheme.a, restartComposer, MaterialTheme.b).getLoadingColors().getTrackColor();
                    dirty &= -897;
                } else {
                    resolvedTrackColor = trackColor;
                }
            }
            restartComposer.F();
            if (ComposerKt.H()) {
                ComposerKt.P(396245740, dirty, -1, "com.salesforce.android.smi.ui.internal.common.component.LoadingSpinner (LoadingSpinner.kt:17)");
            }
            // Mask 126 passes the modifier and color bits through. Shifting by 3 moves
            // trackColor's bits (128..512) to 1024..4096 under mask 7168, matching its
            // fourth-argument slot.
            ProgressIndicatorKt.a(resolvedModifier, resolvedColor, 0.0f, resolvedTrackColor, 0, restartComposer, (dirty & 126) | ((dirty << 3) & 7168), 20);
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        } else {
            restartComposer.l();
            resolvedModifier = modifier;
            resolvedColor = color;
            resolvedTrackColor = trackColor;
        }
        // The restart re-enters with the values resolved in this pass, including any colors taken
        // from the theme.
        ScopeUpdateScope scope = restartComposer.A();
        if (scope != null) {
            final Modifier capturedModifier = resolvedModifier;
            final long capturedColor = resolvedColor;
            final long capturedTrackColor = resolvedTrackColor;
            scope.a(new Function2() {
                @Override
                public final Object invoke(Object nextComposer, Object force) {
                    return LoadingSpinnerKt.updateLoadingSpinner(capturedModifier, capturedColor, capturedTrackColor, changed, defaults, (Composer) nextComposer, ((Integer) force).intValue());
                }
            });
        }
    }

    private static final Unit updateLoadingSpinner(Modifier modifier, long color, long trackColor, int changed, int defaults, Composer composer, int force) {
        // Re-enters with bit 1 of changed set, which selects the reuse path above.
        LoadingSpinner(modifier, color, trackColor, composer, t0_2.a(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}

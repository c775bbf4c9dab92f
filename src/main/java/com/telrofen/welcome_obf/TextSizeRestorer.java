package com.telrofen.welcome_obf;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.util.WeakHashMap;

/**
 * Remembers each TextView's text size so it can be restored when auto-sizing is reapplied.
 */
public final class TextSizeRestorer {
    /**
     * Weak keys let a TextView be garbage collected while its size is still stored.
     */
    private static WeakHashMap originalTextSizes = new WeakHashMap();

    // Turns auto-sizing off, restores the saved text size and, if a valid range was set, re-enables it with that range.
    private static void applyAutoSize(TextView textView) {
        sIndexA = (sIndexB + 33) % 128;
        // When the auto-size type is 0 (none), only the saved size is restored and no range is reapplied.
        if (TextViewCompat.getAutoSizeTextType(textView) == 0) {
            int nextSlot = sIndexB + 65;
            sIndexA = nextSlot % 128;
            if (nextSlot % 2 != 0) {
                restoreTextSize(textView);
                throw null;
            }
            restoreTextSize(textView);
            return;
        }
        int minSize = TextViewCompat.getAutoSizeMinTextSize(textView);
        int maxSize = TextViewCompat.getAutoSizeMaxTextSize(textView);
        int stepGranularity = TextViewCompat.getAutoSizeStepGranularity(textView);
        boolean reapply;
        // The range is reapplied only if the minimum is positive and the maximum is above it. For
        // example, min 12 and max 24 reapply, but min 0, or min 12 with max 12, do not.
        if (minSize > 0) {
            sIndexA = (sIndexB + 121) % 128;
            reapply = maxSize > minSize;
        } else {
            reapply = false;
        }
        // A negative granularity is replaced by 1 before it is used.
        if (stepGranularity < 0) {
            stepGranularity = 1;
        }
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, 0);
        restoreTextSize(textView);
        if (reapply) {
            sIndexA = (sIndexB + 89) % 128;
            // 1073741824 is View.MeasureSpec.EXACTLY, so both dimensions are measured as exactly 0
            // before a new layout is requested.
            textView.measure(View.MeasureSpec.makeMeasureSpec(0, 1073741824), View.MeasureSpec.makeMeasureSpec(0, 1073741824));
            textView.requestLayout();
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, minSize, maxSize, stepGranularity, 0);
        }
    }

    private static void restoreTextSize(TextView textView) {
        sIndexB = (sIndexA + 125) % 128;
        Float savedSize = (Float) originalTextSizes.get(textView);
        if (savedSize != null) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixels from getTextSize. floatValue
            // keeps the fraction, so 14.7 px is restored as 14.7. Views with no saved size are left
            // unchanged.
            textView.setTextSize(0, savedSize.floatValue());
        }
        sIndexA = (sIndexB + 75) % 128;
    }

    public static void saveTextSize(TextView textView) {
        sIndexA = (sIndexB + 49) % 128;
        // Overwrites any earlier entry for the same view, so only the most recent size is kept.
        originalTextSizes.put(textView, Float.valueOf(textView.getTextSize()));
        sIndexA = (sIndexB + 75) % 128;
    }

    public static void scheduleAutoSize(TextView textView) {
        sIndexB = (sIndexA + 99) % 128;
        // Posted to the view's queue, so the work runs later on the UI thread, not inside this
        // call.
        textView.post(() -> applyAutoSize(textView));
        int nextSlot = sIndexB + 71;
        sIndexA = nextSlot % 128;
        if (nextSlot % 2 == 0) {
            return;
        }
        throw null;
    }

    // Counters used only by the control-flow guards above.
    private static int sIndexA = 0;
    private static int sIndexB = 1;
    private static int sIndexC = 1;
    private static int sIndexD = 0;

    static {
        sIndexD = (sIndexC + 39) % 128;
    }
}

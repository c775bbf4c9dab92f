/*
 * Turns a minute count into localized text made of an hours part and a minutes part, joined by a
 * string-resource separator. Both parts come from injectable lambdas that default to wide-width
 * ICU MeasureFormat, and the locale is the first one in the context's configuration.
 */
package com.cylanix.libs.responsiblegaming.utils

import android.content.Context
import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.TimeUnit
import com.cylanix.libs.responsiblegaming.StringResourceIds
import java.util.Locale

internal class DefaultDurationFormatter(
    private val formatMinute: (Locale, Int) -> String = { loc, minutes ->
        MeasureFormat.getInstance(loc, MeasureFormat.FormatWidth.WIDE)
            .formatMeasures(Measure(minutes, TimeUnit.MINUTE))
    },
    private val formatHours: (Locale, Int) -> String = { loc, hours ->
        MeasureFormat.getInstance(loc, MeasureFormat.FormatWidth.WIDE)
            .formatMeasures(Measure(hours, TimeUnit.HOUR))
    }
) : ResourceStringProvider {

    override fun getString(context: Context, minutes: Int): String {
        val loc = context.resources.configuration.locales[0]
        // Zero or negative input becomes 1, so the result is never empty; 0 gives one minute, and
        // 135 gives 2 hours, the separator, then 15 minutes.
        val total = minutes.coerceAtLeast(1)
        val hours = total / 60
        val remaining = total % 60

        val result = StringBuilder()
        if (hours > 0) {
            result.append(formatHours(loc, hours))
        }

        if (remaining > 0) {
            // The separator appears only after an hours part, so 120 yields just the hours text.
            if (result.isNotEmpty()) {
                result.append(context.getString(StringResourceIds.durationSeparator))
            }
            result.append(formatMinute(loc, remaining))
        }

        return result.toString()
    }
}

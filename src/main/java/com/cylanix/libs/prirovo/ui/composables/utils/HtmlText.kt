/*
 * Shows an HTML string in a platform TextView hosted in Compose, with colored, clickable links.
 * The factory builds the view once with its style, colors and optional id; the update lambda runs
 * on later changes and reapplies those settings, then parses the HTML into the text and turns on
 * link handling. Both lambdas are remembered against their inputs, so a new lambda is only made
 * when one of them changes.
 */
package com.cylanix.libs.prirovo.ui.composables.utils

import android.content.Context
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.cylanix.libs.prirovo.R
import com.cylanix.libs.prirovo.ui.extensions.stripUrlUnderlines
import theme.AppTheme

@Composable
internal fun HtmlText(
    html: String,
    modifier: Modifier = Modifier,
    id: Int? = null,
    color: Color = AppTheme.colors.C3(),
    linkColor: Color = AppTheme.colors.B3(),
    @StyleRes textAppearance: Int = R.style.defaultTextAppearance,
) {
    AndroidView(
        factory = remember(textAppearance, color, linkColor, id) {
            { context: Context ->
                TextView(context, null, textAppearance)
                    .apply {
                        setTextAppearance(textAppearance)
                        setTextColor(color.toArgb())
                        setLinkTextColor(linkColor.toArgb())

                        // A null id leaves the view's own id untouched.
                        id?.let { this.id = it }
                    }
            }
        },
        modifier = modifier,
        update = remember(html, textAppearance, color, linkColor, id) {
            { view: TextView ->
                view.setTextAppearance(textAppearance)
                // Repeats the factory settings because the factory runs only once per view, so
                // changed colors, style or id reach an existing view only through here.
                view.setTextColor(color.toArgb())
                view.setLinkTextColor(linkColor.toArgb())
                id?.let { view.id = it }
                // HTML treats raw newlines as spaces, so "a\nb" becomes "a<br>b" to keep the
                // break.
                view.text = HtmlCompat.fromHtml(html.replace("\n", "<br>"), HtmlCompat.FROM_HTML_MODE_LEGACY)
                // Without this movement method the link spans would show but not respond to taps.
                view.movementMethod = LinkMovementMethod.getInstance()
                view.stripUrlUnderlines()
            }
        }
    )
}

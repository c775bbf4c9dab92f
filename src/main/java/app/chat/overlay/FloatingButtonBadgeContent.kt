/*
 * Draws the count badge as a composable lambda object. invoke emits one Box node padded by
 * theme.inset. Inside the Box, a Text shows the count in textColor at theme.badgeTextSize, and the
 * calls around that Text are bracketed by composer.r and composer.o. When the count is zero or
 * negative, the Box is still emitted but nothing is drawn in it. The text style is built by
 * TextStyle.c from a MaterialTheme style read through the composer, with theme.badgeTextSize
 * passed in.
 */
package app.chat.overlay

import Z0.h_2
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.overlay.FloatingButtonDimens
import kotlin.Unit
import kotlin.jvm.functions.Function2

/**
 * Badge content of the floating button: the count, shown as "99+" above 99.
 */
class FloatingButtonBadgeContent(
    val theme: FloatingButtonDimens,
    val count: Int,
    val textColor: Long
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // When the changed bits masked by 3 equal 2 and composer.b() returns true, only
        // composer.l() runs and nothing is emitted.
        if ((changed and 3) == 2 && composer.b()) {
            composer.l()
        } else {
            if (ComposerKt.H()) {
                ComposerKt.P(1963318078, changed, -1, "com.example.libs.salesforcelibrary.internal.ui.FloatingButtonBadge.<anonymous> (FloatingButtonBadge.kt:40)")
            }
            // Padding takes theme.inset as its first value and h_2.g(0) as its second, so only the
            // first one follows the theme.
            val boxModifier = PaddingKt.j(Modifier.Companion, theme.inset, h_2.g(0))
            val boxAlignment = Alignment.Companion.e()

            // Emit the Box layout node.
            val measurePolicy = BoxKt.g(boxAlignment, false)
            val keyHash = ComposablesKt.a(composer, 0)
            val localMap = composer.e()
            val materializedModifier = ComposedModifierKt.e(composer, boxModifier)
            val node = ComposeUiNode.Companion
            val factory = node.a()
            if (composer.z() == null) {
                ComposablesKt.c()
            }
            composer.j()
            if (composer.x()) {
                composer.Q(factory)
            } else {
                composer.f()
            }
            val updater = Updater.a(composer)
            Updater.c(updater, measurePolicy, node.c())
            Updater.c(updater, localMap, node.e())
            val setKeyHash = node.b()
            // The key hash is written only when updater.x() is true or the value from K() differs
            // from keyHash.
            if (updater.x() || updater.K() != keyHash) {
                updater.E(keyHash)
                updater.c(keyHash, setKeyHash)
            }
            Updater.c(updater, materializedModifier, node.d())
            val boxScope = BoxScopeInstance.a

            // composer.r(47560893) and composer.o() bracket the conditional text and both run
            // whatever the count, so the calls stay matched when the badge is empty.
            composer.r(47560893)
            if (count > 0) {
                // Counts above 99 are capped: 100 shows "99+", 99 shows "99" and 5 shows "5"; a
                // count of 0 or below skips the Text call entirely.
                val textValue = if (count > 99) "99+" else "$count"
                TextKt.b(
                    textValue, null, textColor, 0L, null, FontWeight.Companion.a(), null, 0L, null, null,
                    0L, 0, false, 0, 0, null,
                    TextStyle.c(
                        MaterialTheme.a.c(composer, MaterialTheme.b).l(), 0L, theme.badgeTextSize,
                        null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null,
                        null, 0, 0, null, 16777213, null
                    ),
                    composer, 196608, 0, 65498
                )
            }
            composer.o()
            // Closes the Box after the bracketed text, matching the earlier composer.j().
            composer.h()
            if (ComposerKt.H()) {
                ComposerKt.O()
            }
        }
    }
}

/*
 * Wraps the supplied column content in a single Column node. The Column's modifier adds a 200 ms
 * tween animation on top of the caller's modifier. invoke emits that Column with the same composer
 * and Updater sequence used for the other nodes here. It then passes ColumnScopeInstance.a and the
 * composer to content before closing the node, so everything content emits becomes a child of this
 * Column.
 */
package app.chat.overlay

import androidx.compose.animation.core.I_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import eg.n_2
import kotlin.Unit
import kotlin.jvm.functions.Function2

/**
 * Wraps widget content in an animated container.
 *
 * @param modifier The modifier to apply to the container.
 * @param content The widget content to display.
 */
class WidgetContainerContent(
    val modifier: Modifier,
    val content: n_2<ColumnScope, Composer, Int, Unit>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        it: Composer,
        changed: Int,
    ) {
        // When the changed bits masked by 3 equal 2 and it.b() returns true, only it.l() runs and
        // neither the Column nor the content is emitted.
        if ((changed and 3) == 2 && it.b()) {
            it.l()
        } else {
            if (ComposerKt.H()) {
                ComposerKt.P(920114428, changed, -1, "com.example.libs.salesforcelibrary.internal.ui.WidgetContainer.<anonymous>.<anonymous> (FloatingButtonWidget.kt:104)")
            }

            // Full-width column animated with a 200 ms tween.
            val columnModifier = androidx.compose.animation.g_2.b(
                SizeKt.h(modifier, 0f, 1, null),
                androidx.compose.animation.core.g_2.k(200, 0, I_2.d()),
                null,
                2,
                null
            )
            val arrangement = Arrangement.a.a()
            val columnAlignment = Alignment.Companion.g()

            // Emit the Column layout node.
            val measurePolicy = ColumnKt.a(arrangement, columnAlignment, it, 54)
            val keyHash = ComposablesKt.a(it, 0)
            val localMap = it.e()
            val materializedModifier = ComposedModifierKt.e(it, columnModifier)
            val node = ComposeUiNode.Companion
            val factory = node.a()
            // ComposablesKt.c() is called only when it.z() returns null, and before the node is
            // opened.
            if (it.z() == null) {
                ComposablesKt.c()
            }
            it.j()
            // factory is passed to it.Q only when it.x() is true; otherwise it.f() runs instead.
            if (it.x()) {
                it.Q(factory)
            } else {
                it.f()
            }
            val updater = Updater.a(it)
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

            // content runs after the Column node is fully set up and before it.h(), so its nodes
            // land inside this Column; the literal 6 is passed unchanged as its changed bits.
            content.invoke(ColumnScopeInstance.a, it, 6)
            // Closes the Column opened by it.j(); this call must stay after the content call so
            // that the content remains inside the Column.
            it.h()

            if (ComposerKt.H()) {
                ComposerKt.O()
            }
        }
    }
}

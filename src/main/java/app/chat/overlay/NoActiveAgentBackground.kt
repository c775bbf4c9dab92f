package app.chat.overlay

import S0.d_2
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import app.overlay.FloatingButtonDimens
import app.overlay.LoadingIndicator
import resources.Drawables
import kotlin.Unit
import kotlin.jvm.functions.Function2

/**
 * Renders the background and loading indicator for the "no active agent" state.
 */
class NoActiveAgentBackground(
    val theme: FloatingButtonDimens
) : Function2<Composer, Int, Unit> {
    /**
     * Stacks a full-size background image and a loading indicator in one Box.
     */
    override fun invoke(
        it: Composer,
        changed: Int
    ) {
        // Nothing below runs on the l() path; the j() and h() calls must both stay in the else
        // branch.
        if ((changed and 3) == 2 && it.b()) {
            it.l()
        } else  {
            if (ComposerKt.H()) {
                ComposerKt.P(-1783766096, changed, -1, "com.example.libs.salesforcelibrary.internal.ui.NoActiveAgent.<anonymous>.<anonymous> (FloatingButtonComponents.kt:117)")
            }

            val boxAlignment = Alignment.Companion.e()
            val modifier = Modifier.Companion

            // Emit the Box layout node.
            val measurePolicy = BoxKt.g(boxAlignment, false)
            val keyHash = ComposablesKt.a(it, 0)
            val localMap = it.e()
            val materializedModifier = ComposedModifierKt.e(it, modifier)
            val node = ComposeUiNode.Companion
            val factory = node.a()
            if (it.z() == null) {
                ComposablesKt.c()
            }
            it.j()
            if (it.x()) {
                it.Q(factory)
            } else {
                it.f()
            }
            val updater = Updater.a(it)
            Updater.c(updater, measurePolicy, node.c())
            Updater.c(updater, localMap, node.e())
            val setKeyHash = node.b()
            // The key hash is written only when x() holds or K() differs from it.
            if (updater.x() || updater.K() != keyHash) {
                updater.E(keyHash)
                updater.c(keyHash, setKeyHash)
            }
            Updater.c(updater, materializedModifier, node.d())
            val boxScope = BoxScopeInstance.a

            // The image is emitted first, so the loading indicator sits above it in the Box.
            val painter = d_2.c(Drawables.background, it, 0)
            val contentScale = ContentScale.Companion.e()
            // "background" is the accessibility description of the image.
            ImageKt.a(painter, "background", SizeKt.f(modifier, 0f, 1, null), null, contentScale, 0f, null, it, 25008, 104)

            LoadingIndicator.loadingIndicator(
                null,
                theme.loadingColor,
                theme.loadingTextColor,
                it,
                0,
                1
            )

            // Closes the Box; it must follow the last child.
            it.h()
            if (ComposerKt.H()) {
                ComposerKt.O()
            }
        }
    }
}

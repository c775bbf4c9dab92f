/*
 * Builds the chat bubble as a composable lambda object. Its constructor captures the status,
 * count, click callbacks, modifier and dimensions. invoke emits a Box node and then a Column node
 * nested inside it, and fills the Column top to bottom with chatAgentButton, a padded spacer and
 * endSessionButton. Both nodes are emitted by the same sequence of composer and Updater calls, and
 * the Column is opened after the Box and closed before it.
 */
package app.chat.overlay

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.overlay.FloatingButtonComponentsKt
import app.overlay.FloatingButtonDimens
import com.cylanix.libs.salesforcelibrary.internal.smi.ChatSessionStatus
import eg.n_2
import kotlin.Unit
import kotlin.jvm.functions.Function0

/**
 * Chat bubble widget: a centered Box holding a Column with the chat button, a spacer and the end-session button.
 */
class ChatBubbleWidgetContent(
    val modifier: Modifier,
    val status: ChatSessionStatus?,
    val count: Int,
    val onChatClick: Function0<Unit>,
    val theme: FloatingButtonDimens,
    val onEndClick: Function0<Unit>
) : n_2<ColumnScope, Composer, Int, Unit> {
    /**
     * Every node emitted below is tied to the composer passed in here.
     */
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        // When the changed bits masked by 0x11 equal 16 and composer.b() returns true, only
        // composer.l() runs and nothing below is emitted; any other combination takes the full
        // emission path.
        if ((changed and 0x11) == 16 && composer.b()) {
            composer.l()
        } else {
            // ComposerKt.P runs only when ComposerKt.H() is true, and the matching ComposerKt.O at
            // the end sits under the same check, so the two calls stay paired.
            if (ComposerKt.H()) {
                ComposerKt.P(1031204759, changed, -1, "com.example.libs.salesforcelibrary.internal.ui.ChatBubbleWidget.<anonymous> (FloatingButtonWidget.kt:62)")
            }
            // The caller's modifier is wrapped first by SizeKt.h and then by SizeKt.d, so anything
            // it already carries comes before both of these.
            val boxModifier = SizeKt.d(SizeKt.h(modifier, 0.0f, 1, null), 0.0f, 1, null)
            val alignment = Alignment.Companion
            val boxAlignment = alignment.e()

            // Emit the outer Box layout node.
            val boxPolicy = BoxKt.g(boxAlignment, false)
            val boxKeyHash = ComposablesKt.a(composer, 0)
            val boxLocalMap = composer.e()
            val materializedBoxModifier = ComposedModifierKt.e(composer, boxModifier)
            val node = ComposeUiNode.Companion
            val boxFactory = node.a()
            // ComposablesKt.c() is called only when composer.z() returns null, and before the node
            // is opened.
            if (composer.z() == null) {
                ComposablesKt.c()
            }
            composer.j()
            // boxFactory is passed to composer.Q only when composer.x() is true; otherwise
            // composer.f() runs and the factory is not used.
            if (composer.x()) {
                composer.Q(boxFactory)
            } else {
                composer.f()
            }
            val boxUpdater = Updater.a(composer)
            Updater.c(boxUpdater, boxPolicy, node.c())
            Updater.c(boxUpdater, boxLocalMap, node.e())
            val setBoxKeyHash = node.b()
            // The key hash is written only when updater.x() is true or the value from K() differs,
            // so an unchanged hash is not set again on later passes.
            if (boxUpdater.x() || boxUpdater.K() != boxKeyHash) {
                boxUpdater.E(boxKeyHash)
                boxUpdater.c(boxKeyHash, setBoxKeyHash)
            }
            // The materialized modifier is set last, after the measure policy, the local map and
            // the key hash.
            Updater.c(boxUpdater, materializedBoxModifier, node.d())
            val boxScope = BoxScopeInstance.a

            // Emit the inner Column layout node.
            val columnAlignment = alignment.g()
            val columnModifier = Modifier.Companion
            val columnPolicy = ColumnKt.a(Arrangement.a.g(), columnAlignment, composer, 48)
            val columnKeyHash = ComposablesKt.a(composer, 0)
            val columnLocalMap = composer.e()
            val materializedColumnModifier = ComposedModifierKt.e(composer, columnModifier)
            val columnFactory = node.a()
            if (composer.z() == null) {
                ComposablesKt.c()
            }
            composer.j()
            if (composer.x()) {
                composer.Q(columnFactory)
            } else {
                composer.f()
            }
            val columnUpdater = Updater.a(composer)
            Updater.c(columnUpdater, columnPolicy, node.c())
            Updater.c(columnUpdater, columnLocalMap, node.e())
            val setColumnKeyHash = node.b()
            if (columnUpdater.x() || columnUpdater.K() != columnKeyHash) {
                columnUpdater.E(columnKeyHash)
                columnUpdater.c(columnKeyHash, setColumnKeyHash)
            }
            Updater.c(columnUpdater, materializedColumnModifier, node.d())
            val columnScopeInstance = ColumnScopeInstance.a

            // Children are emitted in this order, so the chat button sits above the spacer and the
            // end-session button sits at the bottom; both buttons get the same theme.
            FloatingButtonComponentsKt.chatAgentButton(status, count, onChatClick, theme, composer, 0, 0)
            // The spacer is an empty Box whose size comes only from padding with
            // theme.buttonSpacing, so that dimension sets the gap between the two buttons.
            BoxKt.a(PaddingKt.m(columnModifier, 0f, theme.buttonSpacing, 0.0f, 0.0f, 13, null), composer, 0)
            FloatingButtonComponentsKt.endSessionButton(onEndClick, theme, composer, 0, 0)
            // The two composer.h() calls match the two composer.j() calls, innermost first: the
            // first closes the Column and the second closes the Box.
            composer.h()
            composer.h()
            if (ComposerKt.H()) {
                ComposerKt.O()
            }
        }
    }
}

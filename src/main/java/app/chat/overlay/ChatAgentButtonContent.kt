package app.chat.overlay

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import app.overlay.FloatingButtonComponentsKt
import app.overlay.FloatingButtonDimens
import com.cylanix.libs.salesforcelibrary.internal.smi.ChatSessionStatus
import eg.n_2
import kotlin.Unit

/**
 * Renders the chat agent button content based on session activity.
 */
class ChatAgentButtonContent(
    val status: ChatSessionStatus?,
    val theme: FloatingButtonDimens,
) : n_2<RowScope, Composer, Int, Unit> {
    /**
     * Switches between active and idle content by status; a null status is passed to
     * isSessionActive unchanged.
     */
    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        // The l() path emits nothing, so each r()/o() pair below must stay inside the else branch.
        if ((changed and 0x11) == 16 && composer.b()) {
            composer.l()
        } else {
            if (ComposerKt.H()) {
                ComposerKt.P(
                    270158293,
                    changed,
                    -1,
                    "com.example.libs.salesforcelibrary.internal.ui.ChatAgent.<anonymous>.<anonymous>.<anonymous> (FloatingButtonComponents.kt:62)",
                )
            }

            // Each branch has its own r() key and its own o(); keep the keys distinct and each
            // pair inside its branch.
            if (FloatingButtonComponentsKt.isSessionActive(status)) {
                composer.r(775423528)
                FloatingButtonComponentsKt.activeAgentContent(theme, composer, 0)
                composer.o()
            } else {
                composer.r(775488070)
                FloatingButtonComponentsKt.idleAgentContent(theme, composer, 0)
                composer.o()
            }

            if (ComposerKt.H()) {
                ComposerKt.O()
            }
        }
    }
}

package app.braze

import com.cylanix.skillgames.rn.braze.PushPresentation

/** Decides what becomes of a push that arrives. */
internal object BrazePushRouting {
    /**
     * A push the user turned off is dropped; while the app is in the foreground a push goes to
     * the app's own screen instead of the tray; otherwise it is posted.
     */
    fun presentationFor(isForeground: Boolean, isSuppressed: Boolean): PushPresentation = when {
        isSuppressed -> PushPresentation.DROP
        isForeground -> PushPresentation.EMIT_AND_DROP
        else -> PushPresentation.POST
    }
}

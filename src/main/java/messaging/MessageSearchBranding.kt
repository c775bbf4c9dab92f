package messaging

import androidx.annotation.StringRes
import com.cylanix.skillgames.R

/** The texts of the chat's confirmation dialogs (message search, leaving a screen). */
object MessageSearchBranding {
    @StringRes
    val dismissButtonText: Int = R.string.smi_dialog_dismiss

    @StringRes
    val confirmButtonText: Int = R.string.smi_dialog_confirm
}

package keyboard

import androidx.compose.ui.text.input.KeyboardType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType

/** The keyboard a pre-chat field asks for: email, phone or number pads, else plain text. */
fun keyboardTypeOf(field: PreChatField): KeyboardType = when (field.type) {
    PreChatFieldType.Email -> KeyboardType.Email
    PreChatFieldType.Phone -> KeyboardType.Phone
    PreChatFieldType.Number -> KeyboardType.Number
    else -> KeyboardType.Text
}

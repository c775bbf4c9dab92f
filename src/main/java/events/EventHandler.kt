package events

import chat.client.DorveNoFieldPopulator
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField

/**
 * The chat screens' event handler: a list of pre-chat fields the screens hand over is filled in place
 * by the host's [dorveNoFieldPopulator]; other events are ignored.
 */
class EventHandler(private val dorveNoFieldPopulator: DorveNoFieldPopulator) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        val fields = (event as? List<*>)?.filterIsInstance<PreChatField>().orEmpty()
        if (fields.isNotEmpty()) dorveNoFieldPopulator.populate(fields)
    }
}

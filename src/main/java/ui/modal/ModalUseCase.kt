package ui.modal

import app.config3.AppDomain2 as AppDomain
import app.ioc.CoreIoC
import app.modal.VelbeVoAnalyticsEvent
import com.cylanix.core.libs.velbevo.analytics.ModalType
import com.cylanix.libs.prirovo.utils.domainId
import event.CoreEventsContract
import event.EventFactory
import org.json.JSONObject

/**
 * Tracks a modal's analytics event (viewed, CTA clicked, closed) by logging it to the app's
 * [CoreEventsContract] for the analytics vendor. Nothing is sent when no CoreEventsContract is
 * registered.
 */
class ModalUseCase(private val coreIoC: CoreIoC) {

    /**
     * @param title the modal's title, sent as its page title when known
     * @param appDomain the product the modal belongs to, sent as its jurisdiction when known
     * @param modalType the kind of modal (full screen or bottom sheet) when known
     */
    internal fun track(
        event: VelbeVoAnalyticsEvent,
        title: String?,
        appDomain: AppDomain?,
        modalType: ModalType?,
    ) {
        val coreEvents = coreIoC.get(CoreEventsContract::class.java) ?: return
        val json = JSONObject()
        json.put("Module", event.module)
        json.put("UM Name", event.umName)
        json.put("Site Platform", "android")
        title?.let { json.put("Page Title", it) }
        appDomain?.let { json.put("Jurisdiction", it.domainId()?.lowercase()) }
        modalType?.let { json.put("Modal Type", it.value) }
        // The event's own properties come last, so they replace a default of the same name.
        event.extraProperties.forEach { (key, value) -> json.put(key, value) }
        coreEvents.logEvent(
            EventFactory.create {
                name = event.eventName
                data = json.toString()
                vendorTag = "Amplitude"
            },
        )
    }
}

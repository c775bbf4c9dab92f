package modal

import app.modal.ModalDialog
import app.modal.ModalHeader
import app.modal.VelbeVoAlertConfig
import app.modal.VelbeVoConfig
import kotlinx.coroutines.Deferred

/**
 * Shows the app's modals: alerts, full-screen modals and bottom sheets. Registered in CoreIoC
 * under this type by VelbeVo.initialize.
 */
interface IModalPresenter {
    fun presentAlert(config: VelbeVoAlertConfig)

    /** Shows a bottom sheet; [content] fills it once it is open, with the open sheet. */
    fun presentBottomSheet(config: ModalHeader, content: (ModalDialog) -> Unit): Deferred<ModalDialog>

    /** Shows a full-screen modal; [content] fills it once it is open, with the open modal. */
    fun presentModal(config: VelbeVoConfig, content: (ModalDialog) -> Unit): Deferred<ModalDialog>

    fun dismissAllModals()

    /** Registers the presenter and its web-view plugins. */
    fun initialize()
}

package app.modal

/**
 * An open modal (full-screen modal or bottom sheet) as its content sees it: its title text, its
 * header actions, what the back button does, and closing it.
 */
interface ModalDialog {
    /** Run when the user presses back in the modal. */
    var backAction: () -> Unit

    /** The header's primary action, if the modal has one. */
    val content: ModalAction?
        get() = null

    /** The header's secondary action, if the modal has one. */
    val secondaryContent: ModalAction?
        get() = null

    fun getText(): String

    fun setText(value: String)

    fun setPrimaryAction(action: ModalAction?) {}

    fun setSecondaryContent(action: ModalAction?) {}

    fun dismiss()

    /** [listener] runs once the modal has been dismissed. */
    fun setOnDismissListener(listener: () -> Unit)
}

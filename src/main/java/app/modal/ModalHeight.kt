package app.modal

/** How tall a modal or bottom sheet is. */
sealed class ModalHeight {
    /** As tall as its content. */
    object Wrap : ModalHeight()

    /** A share of the screen's height, in percent. */
    data class Percentage(val percentage: Int) : ModalHeight()

    /** A fixed height, in dp. */
    data class Fixed(val height: Int) : ModalHeight()
}

/*
 * Models the kinds of action a modal header slot can hold, each carrying its own click callback.
 */
package app.modal

public sealed class ModalAction {
  data class Text(val text: String, val onClick: () -> Unit) : ModalAction()

  data class CustomView(val getView: (context: Any) -> Any, val onClick: () -> Unit) :
      ModalAction()

  data class CloseIcon(val onClick: () -> Unit) : ModalAction()
}

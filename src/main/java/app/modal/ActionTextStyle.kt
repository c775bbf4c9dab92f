package app.modal

/**
 * The text style of a modal header's actions. The code defines no style of its own, so headers
 * keep the theme's (ModalHeaderStyles applies no override).
 */
sealed interface ActionTextStyle

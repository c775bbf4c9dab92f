/*
 * Holds one string value together with a flag saying whether it may be edited.
 */
package chat.model

data class PopulatedDorveNoField(
    val value: String,
    val isEditable: Boolean
)

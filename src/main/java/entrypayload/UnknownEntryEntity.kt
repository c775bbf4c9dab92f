package entrypayload

/**
 * An entry of a type this client does not know (table DatabaseUnknownEntry).
 */
data class UnknownEntryEntity(
    val id: String,
    val parentEntryId: String,
)

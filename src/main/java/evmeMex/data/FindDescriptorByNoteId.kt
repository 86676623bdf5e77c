/*
 * Carries a non-null id and a nullable note_id; equality compares both.
 */
package evmeMex.data

data class FindDescriptorByNoteId(
    val id: String,
    val note_id: String?
)

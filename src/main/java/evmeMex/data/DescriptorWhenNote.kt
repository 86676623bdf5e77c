/*
 * Pairs a row identifier with a note identifier, both required strings.
 */
package evmeMex.data

data class DescriptorWhenNote(
    val id: String,
    val note_id: String
)

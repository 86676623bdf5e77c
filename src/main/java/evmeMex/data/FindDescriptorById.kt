/*
 * Holds a required id with a note_id that may be null.
 */
package evmeMex.data

data class FindDescriptorById (
    val id: String,
    val note_id: String?
)

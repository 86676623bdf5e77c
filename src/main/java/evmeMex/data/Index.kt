/*
 * Pairs a required id with a nullable note_id; equality compares both fields.
 */
package evmeMex.data

data class Index(
    val id: String,
    val note_id: String?
)

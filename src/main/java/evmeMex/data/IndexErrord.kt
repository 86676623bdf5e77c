/*
 * Same two fields as Index; equals, hashCode and copy cover both.
 */
package evmeMex.data

data class IndexErrord(
    val id: String,
    val note_id: String?
)

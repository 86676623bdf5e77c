/*
 * Carries a note's optional content and a has_child flag.
 */
package evmeMex.data

data class PublishedNoteValidRequestInfo(
    val content: String?,
    val has_child: Boolean
)

/*
 * Request body for creating a note; the secondary constructor packs the flat fields into Inner, so
 * the JSON nests them under a note key.
 */
package renlabex.data.api.entity

data class NoteCreateRequestBody(val note: Inner) {
    /**
     * childId and content are required, while centreId and categoryId may be null.
     */
    constructor(
        childId: String,
        centreId: String?,
        content: String,
        categoryId: String?,
        mediumIds: List<String>,
        linkedPosts: List<NoteLinkedPostItemBody>
    ) : this(Inner(childId, centreId, content, categoryId, mediumIds, linkedPosts))

    companion object

    data class Inner(
        val childId: String,
        val centreId: String?,
        val content: String,
        val categoryId: String?,
        val mediumIds: List<String>,
        val linkedPosts: List<NoteLinkedPostItemBody>
    )
}

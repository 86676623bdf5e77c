/*
 * Builds the request body for creating a note, nesting every field under one note object.
 */
package com.renlabex.common.android.data.api.entity

data class NoteCreateRequestBody(val note: Inner) {
    /**
     * Flat constructor that passes its arguments, in the same order, into Inner, so callers need
     * not build Inner themselves.
     */
    constructor(
        childId: String,
        centreId: String?,
        content: String,
        categoryId: String?,
        mediumIds: List<String>,
        linkedPosts: List<NoteLinkedPostItemBody>
    ) : this(
        Inner(
            childId,
            centreId,
            content,
            categoryId,
            mediumIds,
            linkedPosts
        )
    )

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

/*
 * Id-and-type reference to a linked post, built directly from a LinkedPost.
 */
package renlabex.data.api.entity

data class NoteLinkedPostItemBody(val id: String, val type: LinkedPostType) {
    constructor(linkedPost: LinkedPost) : this(
        id = linkedPost.id,
        type = linkedPost.type
    )
}

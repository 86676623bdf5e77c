/*
 * Describes a linked post by id and type, copied from a LinkedPost.
 */
package com.renlabex.common.android.data.api.entity

data class NoteLinkedPostItemBody(val id: String, val type: LinkedPostType) {
    constructor(linkedPost: LinkedPost) : this(
        id = linkedPost.id,
        type = linkedPost.type
    )
}

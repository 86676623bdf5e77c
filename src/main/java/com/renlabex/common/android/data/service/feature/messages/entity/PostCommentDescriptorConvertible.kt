/*
 * Lets a type expose the PostCommentDescriptor it refers to.
 */
package com.renlabex.common.android.data.service.feature.messages.entity

interface PostCommentDescriptorConvertible {
    val postCommentDescriptor: PostCommentDescriptor
}

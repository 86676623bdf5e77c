package renlabex.data.service.feature.messages.post.comments

import renlabex.data.service.comments.CommentRequestDescriptor
import renlabex.data.service.comments.CommentRequestType
import renlabex.data.service.feature.messages.entity.PostCommentDescriptor
import renlabex.data.service.feature.messages.entity.itemDescriptor

/** Extract [PostCommentDescriptor] from [CommentRequestDescriptor] if it is a post comment. */
fun CommentRequestDescriptor.getPostCommentDescriptor() : PostCommentDescriptor?
{
    // Both ids come from the same Post check; any other request type yields null for each.
    val postId = type.let { if (it is CommentRequestType.Post) it.itemDescriptor.id else null }
    val channelId = type.let { if (it is CommentRequestType.Post) it.itemDescriptor.channelId else null }

    // A Post whose item descriptor lacks either id is treated like a non-post and gives null.
    return if (postId == null || channelId == null)
    {
        null
    }
    else
    {
        PostCommentDescriptor(id, postId, channelId)
    }
}

/** Convert [PostCommentDescriptor] to [CommentRequestDescriptor]. */
fun PostCommentDescriptor.getCommentRequestDescriptor() : CommentRequestDescriptor
{
    // Always builds a Post request, so getPostCommentDescriptor on the result gives back a
    // descriptor only when getItemDescriptor supplies both ids.
    return CommentRequestDescriptor(id = id, type = CommentRequestType.Post(itemDescriptor = itemDescriptor))
}

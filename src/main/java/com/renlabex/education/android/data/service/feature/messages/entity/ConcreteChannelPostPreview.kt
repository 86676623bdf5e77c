/*
 * Builds one immutable channel post preview from three sources: a channel item request result, a
 * locally stored post row with its uploading media, and a post request result paired with a known
 * descriptor. Each secondary constructor swaps nullable source fields for fixed fallbacks (zero
 * count, false flags, epoch dates, default permissions), so the primary constructor always gets
 * non-null values. Only the item request path fills comments; the other two start with an empty
 * list.
 */
package com.renlabex.education.android.data.service.feature.messages.entity

import com.renlabex.common.android.data.api.entity.ChannelPostPermissions
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import com.renlabex.common.android.data.service.media.getConcreteMediumPreview
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.education.android.data.service.feature.messages.editor.entity.getBelnoTroPostDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.entity.getItemDescriptor
import com.renlabex.education.android.data.service.feature.messages.post.ChannelPostRequestInfo
import com.renlabex.education.android.data.service.story.entity.getConcreteUserPreview

import belnoTro.data.BelnoTroPost

import java.util.Date

data class ConcreteChannelPostPreview(
    override val channelItemDescriptor: ChannelItemDescriptor,
    override val message: String?,
    override val user: UserPreview,
    override val media: List<MediumPreview>,
    override val comments: List<ChannelPostCommentPreview>,
    override val commentsCount: Int,
    override val isAnnouncement: Boolean,
    override val isTeacherOnly: Boolean,
    override val createdAt: Date,
    override val updatedAt: Date,
    override val abilities: ChannelPostAbilities
) : ChannelPostPreview {

    /**
     * A missing channel id becomes the literal string "null" instead of failing, but user is
     * force-unwrapped, so a missing user throws NullPointerException. Every post field falls back
     * when post itself is null.
     */
    constructor(itemInfo: ConcreteChannelItemPreview.Companion.ChannelItemRequestInfo) : this(
        channelItemDescriptor = ChannelItemDescriptor(
            itemInfo.item.id,
            itemInfo.item.channel_id ?: "null"
        ),
        message = itemInfo.post?.message,
        user = itemInfo.user!!.getConcreteUserPreview(),
        media = itemInfo.post?.media?.map { it.getConcreteMediumPreview() } ?: emptyList(),
        // Only the two most recent comments are previewed
        comments = itemInfo.comments.takeLast(2).map {
            // commentsCount is read from the post, not from this list, so a post with 5 comments
            // still reports 5 while holding only 2 previews.
            ConcreteChannelPostCommentPreview(
                it
            )
        },
        commentsCount = itemInfo.post?.comments_count?.toInt() ?: 0,
        isAnnouncement = itemInfo.post?.is_announcement ?: false,
        isTeacherOnly = itemInfo.post?.is_teacher_only ?: false,
        createdAt = itemInfo.post?.created_at ?: Date(0),
        updatedAt = itemInfo.post?.updated_at ?: Date(0),
        abilities = ChannelPostAbilities(itemInfo.post?.permissions ?: ChannelPostPermissions.default)
    )

    /**
     * Saved media come first and local uploads are appended, so 2 saved media plus 1 uploading
     * medium give a list of 3 with the upload last. The descriptor is derived from the row itself.
     */
    constructor(
        postRow: BelnoTroPost,
        user: UserPreview,
        localMedia: List<UploadingMediumPreview>
    ) : this(
        channelItemDescriptor = postRow.getBelnoTroPostDescriptor().getItemDescriptor(),
        message = postRow.message,
        user = user,
        media = (postRow.media?.map { it.getConcreteMediumPreview() } ?: emptyList()) + localMedia,
        comments = emptyList(),
        commentsCount = postRow.comments_count?.toInt() ?: 0,
        isAnnouncement = postRow.is_announcement ?: false,
        isTeacherOnly = postRow.is_teacher_only ?: false,
        createdAt = postRow.created_at ?: Date(0),
        updatedAt = postRow.updated_at ?: Date(0),
        abilities = ChannelPostAbilities(postRow.permissions ?: ChannelPostPermissions.default)
    )

    /**
     * The descriptor is taken from the caller rather than derived from the post. Post and user are
     * read without null checks here, unlike the item request path.
     */
    constructor(
        postInfo: ChannelPostRequestInfo,
        itemDescriptor: ChannelItemDescriptor
    ) : this(
        channelItemDescriptor = itemDescriptor,
        message = postInfo.post.message,
        user = postInfo.user.getConcreteUserPreview(),
        media = postInfo.post.media?.map { it.getConcreteMediumPreview() } ?: emptyList(),
        comments = emptyList(),
        commentsCount = postInfo.post.comments_count?.toInt() ?: 0,
        isAnnouncement = postInfo.post.is_announcement ?: false,
        isTeacherOnly = postInfo.post.is_teacher_only ?: false,
        createdAt = postInfo.post.created_at ?: Date(0),
        updatedAt = postInfo.post.updated_at ?: Date(0),
        abilities = ChannelPostAbilities(postInfo.post.permissions ?: ChannelPostPermissions.default)
    )
}

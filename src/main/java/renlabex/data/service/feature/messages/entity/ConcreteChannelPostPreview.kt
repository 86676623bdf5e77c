/*
 * Holds an immutable preview of a channel post and builds it from one of three sources: a channel
 * item request result, a stored post row plus media still uploading, or a post request result
 * paired with a known item descriptor. Each secondary constructor maps its source into the primary
 * constructor. Each one replaces missing values the same way: comment count 0, both flags false,
 * dates at the epoch (Date(0)) and ChannelPostPermissions.default.
 */
package renlabex.data.service.feature.messages.entity

import belnoTro.data.BelnoTroPost
import java.util.Date
import renlabex.data.api.entity.ChannelPostPermissions
import renlabex.data.service.feature.messages.editor.entity.itemDescriptor
import renlabex.data.service.feature.messages.editor.entity.belnoTroPostDescriptor
import renlabex.data.service.feature.messages.entity.ConcreteChannelItemPreview.Companion.ChannelItemRequestInfo
import renlabex.data.service.feature.messages.post.ChannelPostRequestInfo
import renlabex.data.service.media.UploadingMediumPreview
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.concreteMediumPreview
import renlabex.data.service.story.entity.concreteUserPreview
import renlabex.data.service.user.UserPreview

/**
 * As a data class, two previews are equal when every field is equal, including the media and
 * comment lists.
 */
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
     * Requires itemInfo.user to be non-null, because the !! throws NullPointerException otherwise.
     * The post itself may be null, in which case every post-derived field takes its default. The
     * comments list and commentsCount come from different sources, so the count can exceed the
     * list size. For example, five fetched comments leave the 4th and 5th, in their original
     * order, while commentsCount still reports the post's own total.
     */
    constructor(itemInfo: ChannelItemRequestInfo) : this(
        channelItemDescriptor = ChannelItemDescriptor(
            itemInfo.item.id, itemInfo.item.channel_id ?: "null"
        ),
        message = itemInfo.post?.message,
        user = itemInfo.user!!.concreteUserPreview,
        media = itemInfo.post?.media?.map { it.concreteMediumPreview } ?: emptyList(),
        // Only the last two comments are kept for the preview
        comments = itemInfo.comments.takeLast(2)
            .map { ConcreteChannelPostCommentPreview(it) },
        commentsCount = itemInfo.post?.comments_count?.toInt() ?: 0,
        isAnnouncement = itemInfo.post?.is_announcement ?: false,
        isTeacherOnly = itemInfo.post?.is_teacher_only ?: false,
        createdAt = itemInfo.post?.created_at ?: Date(0),
        updatedAt = itemInfo.post?.updated_at ?: Date(0),
        abilities = ChannelPostAbilities(
            itemInfo.post?.permissions ?: ChannelPostPermissions.default
        )
    )

    /**
     * The descriptor is derived from the row, and the user comes from the caller. Media is the
     * row's saved media followed by localMedia, so uploads still in progress appear last. No
     * comments are attached, whatever comments_count says.
     */
    constructor(
        postRow: BelnoTroPost,
        user: UserPreview,
        localMedia: List<UploadingMediumPreview>
    ) : this(
        channelItemDescriptor = postRow.belnoTroPostDescriptor.itemDescriptor,
        message = postRow.message,
        user = user,
        media = (postRow.media?.map { it.concreteMediumPreview }
            ?: emptyList()) + localMedia,
        comments = emptyList(),
        commentsCount = postRow.comments_count?.toInt() ?: 0,
        isAnnouncement = postRow.is_announcement ?: false,
        isTeacherOnly = postRow.is_teacher_only ?: false,
        createdAt = postRow.created_at ?: Date(0),
        updatedAt = postRow.updated_at ?: Date(0),
        abilities = ChannelPostAbilities(
            postRow.permissions ?: ChannelPostPermissions.default
        )
    )

    /**
     * Unlike the item-based constructor, this one reads post and user without null checks. The
     * descriptor is taken as given rather than derived, and the comments list starts empty.
     */
    constructor(postInfo: ChannelPostRequestInfo, itemDescriptor: ChannelItemDescriptor) : this(
        channelItemDescriptor = itemDescriptor,
        message = postInfo.post.message,
        user = postInfo.user.concreteUserPreview,
        media = postInfo.post.media?.map { it.concreteMediumPreview } ?: emptyList(),
        comments = emptyList(),
        commentsCount = postInfo.post.comments_count?.toInt() ?: 0,
        isAnnouncement = postInfo.post.is_announcement ?: false,
        isTeacherOnly = postInfo.post.is_teacher_only ?: false,
        createdAt = postInfo.post.created_at ?: Date(0),
        updatedAt = postInfo.post.updated_at ?: Date(0),
        abilities = ChannelPostAbilities(
            postInfo.post.permissions ?: ChannelPostPermissions.default
        )
    )
}

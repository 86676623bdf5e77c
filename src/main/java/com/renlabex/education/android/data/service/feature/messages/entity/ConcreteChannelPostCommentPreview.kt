/*
 * Adapts a ChannelPostCommentInfo into a ChannelPostCommentPreview. Plain fields read through to
 * the info on each access, while the user preview, abilities, media list and descriptor are built
 * once at construction. Each observable emits a single fixed value, so this preview never reports
 * a pending or error state.
 */
package com.renlabex.education.android.data.service.feature.messages.entity

import com.renlabex.common.android.data.api.entity.ChannelPostCommentPermissions
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.getConcreteMediumPreview
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.story.entity.getConcreteUserPreview
import io.reactivex.rxjava3.core.Observable
import java.util.Date

data class ConcreteChannelPostCommentPreview(
    private val info: ChannelPostCommentInfo
) : ChannelPostCommentPreview {

    override val authorLabel get() = info.authorLabel
    override val user = info.user.getConcreteUserPreview() as UserPreview
    override val message get() = info.message
    /**
     * A missing timestamp falls back to the epoch, Date(0), rather than null.
     */
    override val createdAt get() = info.createdAt ?: Date(0)
    override val updatedAt get() = info.updatedAt ?: Date(0)

    /**
     * Absent permissions fall back to the shared default set, and the message passed in is the one
     * read at construction.
     */
    override val abilities = ChannelPostCommentAbilities(
        info.permissions ?: ChannelPostCommentPermissions.default,
        message
    )

    override val mediaObservable: Observable<List<MediumPreview>> = Observable.just(info.media.map { it.getConcreteMediumPreview() })
    override val isPendingObservable: Observable<Boolean> = Observable.just(false)
    override val errorObservable = Observable.just(Optional.empty<DataError>())
    override val postCommentDescriptor = PostCommentDescriptor(info.id, info.itemId, info.channelId)
}

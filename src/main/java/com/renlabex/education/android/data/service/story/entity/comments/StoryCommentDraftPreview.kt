/*
 * A read-only display view of a comment draft, identified by its StoryCommentDraftDescriptor. It
 * exposes author, label, a media stream and creation time.
 */
package com.renlabex.education.android.data.service.story.entity.comments

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.user.UserPreview
import io.reactivex.rxjava3.core.Observable
import java.util.Date

interface StoryCommentDraftPreview {
    val commentDraftDescriptor: StoryCommentDraftDescriptor
    val user: UserPreview
    val authorLabel: String
    val mediaObservable: Observable<List<MediumPreview>>
    val createdAt: Date
}

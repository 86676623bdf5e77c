/*
 * Lists what a screen needs to show an unsent comment draft: who wrote it, when, which draft it
 * is, and its media.
 */
package renlabex.data.service.story.entity.comments

import io.reactivex.rxjava3.core.Observable
import java.util.Date
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.user.UserPreview

interface StoryCommentDraftPreview {
    val authorLabel: String
    val createdAt: Date
    val commentDraftDescriptor: StoryCommentDraftDescriptor
    val user: UserPreview
    val mediaObservable: Observable<List<MediumPreview>>
}

/*
 * Declares the comment operations for one story's comment list: the shared show-comments contract
 * keyed by story comment descriptors, plus paging and a count. Drafts are kept apart from posted
 * comments, with their own diffed list and a stream per draft. A draft is created from text and
 * uploads, then deleted or submitted by its descriptor.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.CountableService
import renlabex.data.service.NextPageService
import renlabex.data.service.comments.ShowCommentsService
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.story.entity.comments.StoryCommentDraftDescriptor
import renlabex.data.service.story.entity.comments.StoryCommentDraftPreview
import renlabex.utility.diff.DiffedResult

interface StoriesShowCommentsService :
    ShowCommentsService<StoryCommentDescriptor, StoryCommentStateChangeInfo>,
    NextPageService,
    CountableService {

    val draftCommentsObservable: Observable<DiffedResult<StoryCommentDraftDescriptor>>

    fun draftCommentObservable(descriptor: StoryCommentDraftDescriptor): Observable<StoryCommentDraftPreview>

    fun createDraftComment(message: String, mediaUploadDescriptors: List<MediaUploadDescriptor>)

    fun deleteDraftComment(descriptor: StoryCommentDraftDescriptor)

    fun submitComment(descriptor: StoryCommentDraftDescriptor)
}

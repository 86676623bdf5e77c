/*
 * Declares the story comment service contract: the shared ShowCommentsService keyed by story
 * comment descriptors, plus paging and counting, extended with local drafts. Drafts are created,
 * observed singly or as a diffed list, then either submitted or deleted.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.NextPageService
import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.education.android.data.service.comments.ShowCommentsService
import com.renlabex.education.android.data.service.story.entity.comments.StoryCommentDraftDescriptor
import com.renlabex.education.android.data.service.story.entity.comments.StoryCommentDraftPreview

import io.reactivex.rxjava3.core.Observable

interface StoriesShowCommentsService : ShowCommentsService<StoryCommentDescriptor, StoryCommentStateChangeInfo>,
    NextPageService, CountableService {

    val draftCommentsObservable: Observable<DiffedResult<StoryCommentDraftDescriptor>>

    fun draftCommentObservable(descriptor: StoryCommentDraftDescriptor): Observable<StoryCommentDraftPreview>

    /**
     * Returns nothing, so callers learn the new draft's descriptor only through
     * draftCommentsObservable before they can observe, submit or delete it.
     */
    fun createDraftComment(message: String, mediaUploadDescriptors: List<MediaUploadDescriptor>)

    fun submitComment(descriptor: StoryCommentDraftDescriptor)

    fun deleteDraftComment(descriptor: StoryCommentDraftDescriptor)
}

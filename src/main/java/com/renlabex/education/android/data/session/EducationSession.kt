/*
 * Describes a session that carries the services the education features use: centre lookup, saving
 * of posts, notes, routines and stories, comment requests and drafts, and media uploads. Because
 * it extends Session, it can be handled wherever a Session is expected, and its nested Factory
 * builds these sessions by id.
 */
package com.renlabex.education.android.data.session

import com.renlabex.common.android.data.service.media.MediaUploadServiceInternal
import com.renlabex.common.android.data.session.Session
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.centre.CentreInformationService
import com.renlabex.education.android.data.service.centre.CentreService
import com.renlabex.education.android.data.service.comments.CommentsRequestService
import com.renlabex.education.android.data.service.comments.DraftCommentService
import com.renlabex.education.android.data.service.feature.messages.editor.save.ChannelPostsSaveService
import com.renlabex.education.android.data.service.feature.routines.editor.save.RoutinesEventSaveService
import com.renlabex.education.android.data.service.note.editor.save.NotesSaveService
import com.renlabex.education.android.data.service.storieseducator.save.StoriesEducatorChangeAuthorSaveService
import com.renlabex.education.android.data.service.storieseducator.save.StoriesEducatorSharedWithSaveService
import com.renlabex.education.android.data.service.story.editor.save.StoriesSaveService
import io.reactivex.rxjava3.core.Observable

interface EducationSession : Session {

    val centreService: CentreService

    val postsSaveService: ChannelPostsSaveService

    val commentsRequestService: CommentsRequestService

    val draftCommentService: DraftCommentService

    val notesSaveService: NotesSaveService

    val routinesSaveService: RoutinesEventSaveService

    /**
     * Values arrive wrapped in Optional, so subscribers must handle an empty emission rather than
     * a null service.
     */
    val activeCentreInformationServiceObservable: Observable<Optional<CentreInformationService>>

    val storiesSaveService: StoriesSaveService

    val storiesEducatorChangeAuthorSaveService: StoriesEducatorChangeAuthorSaveService

    val storiesEducatorSharedWithSaveService: StoriesEducatorSharedWithSaveService

    val uploadService: MediaUploadServiceInternal

    /**
     * Narrows the return type of get, so code holding this factory receives an EducationSession
     * for an id without casting the Session the base factory returns.
     */
    interface Factory : Session.Factory {

        override fun get(sessionId: String): EducationSession
    }
}

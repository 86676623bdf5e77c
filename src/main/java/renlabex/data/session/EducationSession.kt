/*
 * Extends Session with the services one education session exposes: centre lookup, comments, media
 * upload, and save services for posts, notes, routines and stories. Callers get a session from
 * Factory.get by id and then use its services. Only the centre information service is published as
 * an Observable, so it can change during the session. The other members are plain properties.
 */
package renlabex.data.session

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.service.centre.CentreService
import renlabex.data.service.comments.CommentsRequestService
import renlabex.data.service.comments.DraftCommentService
import renlabex.data.service.feature.messages.editor.save.ChannelPostsSaveService
import renlabex.data.service.feature.routines.editor.save.RoutinesEventSaveService
import renlabex.data.service.media.MediaUploadServiceInternal
import renlabex.data.service.note.editor.save.NotesSaveService
import renlabex.data.service.storieseducator.save.StoriesEducatorChangeAuthorSaveService
import renlabex.data.service.storieseducator.save.StoriesEducatorSharedWithSaveService
import renlabex.data.service.story.editor.save.StoriesSaveService
import java.util.Optional

interface EducationSession : Session {

    /**
     * Narrows the return type of get, so callers receive an EducationSession without casting.
     */
    interface Factory : Session.Factory {
        override fun get(sessionId: String): EducationSession
    }

    /**
     * An empty Optional means no centre information service is present at that moment.
     */
    val activeCentreInformationServiceObservable: Observable<Optional<CentreInformationService>>
    val postsSaveService: ChannelPostsSaveService
    val uploadService: MediaUploadServiceInternal
    val draftCommentService: DraftCommentService
    val commentsRequestService: CommentsRequestService
    val notesSaveService: NotesSaveService
    val routinesSaveService: RoutinesEventSaveService
    val storiesSaveService: StoriesSaveService
    val storiesEducatorSharedWithSaveService: StoriesEducatorSharedWithSaveService
    val storiesEducatorChangeAuthorSaveService: StoriesEducatorChangeAuthorSaveService
    val centreService: CentreService
}

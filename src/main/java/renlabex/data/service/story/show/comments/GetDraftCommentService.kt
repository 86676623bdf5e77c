/*
 * Maps an education session to its draft comment service, the input DraftCommentObservable needs
 * to look up draft previews.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.comments.DraftCommentService
import renlabex.data.session.EducationSession

internal object GetDraftCommentService : Function<EducationSession, DraftCommentService> {
  override fun apply(session: EducationSession): DraftCommentService = session.draftCommentService
}

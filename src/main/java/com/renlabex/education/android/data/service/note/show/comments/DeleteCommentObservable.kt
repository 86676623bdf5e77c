/*
 * Deletes one comment through the notes API and turns the completion into a single Unit emission
 * that fits Observable chains.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.common.android.utility.extension.rx.trackActivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

private class DeleteCommentObservable(
    private val descriptor: NoteCommentDescriptor,
    private val service: NotesShowCommentsServiceImpl,
) : Function<Api, ObservableSource<out Unit>> {
    /**
     * Subscription and results both run on the service's background scheduler. Unit is emitted
     * only after the delete completes; if it fails, an error is emitted instead. trackActivity
     * ties the request to the next-page working indicator.
     */
    override fun apply(api: Api) = api.notes.deleteComment(descriptor.id)
        .subscribeOn(service.backgroundScheduler)
        .observeOn(service.backgroundScheduler)
        .andThen(Observable.just(Unit))
        .trackActivity(service.nextPageWorkingActivityIndicator)
}

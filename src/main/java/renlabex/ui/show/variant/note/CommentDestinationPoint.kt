/*
 * Turns a note-show destination into a one-item stream carrying its comment descriptor, for use in
 * an RxJava flat-mapping operator.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.ui.NoteShowDestinationPoint

object CommentDestinationPoint : Function<NoteShowDestinationPoint, ObservableSource<*>> {
    override fun apply(destination: NoteShowDestinationPoint): ObservableSource<*> {
        // The when has a single Comment branch and no else, so a new destination subtype needs its
        // own branch here.
        return when (destination) {
            is NoteShowDestinationPoint.Comment -> Observable.just(destination.commentDescriptor)
        }
    }
}

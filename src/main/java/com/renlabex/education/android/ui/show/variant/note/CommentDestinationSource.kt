/*
 * Turns a note-show destination into a stream that emits that destination's comment descriptor
 * once.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.ui.NoteShowDestinationPoint
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object CommentDestinationSource : Function<NoteShowDestinationPoint, ObservableSource<Any>> {
    override fun apply(destination: NoteShowDestinationPoint): ObservableSource<Any> {
        // Only the Comment case is matched; it emits the descriptor as Any and then completes.
        return when (destination) {
            is NoteShowDestinationPoint.Comment -> Observable.just(destination.commentDescriptor)
        }
    }
}

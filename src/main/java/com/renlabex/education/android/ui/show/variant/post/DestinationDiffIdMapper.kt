/*
 * Resolves the scroll target of the post screen as an observable diff id. A post maps to the
 * sharing user's cell id, a comment maps to its descriptor, and the most recent comment maps to
 * the last response cell's id.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.ui.PostShowDestinationPoint
import com.renlabex.education.android.ui.show.User
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class DestinationDiffIdMapper(
    private val sharedByUserCell: User,
    private val lastResponseCellDiffIdObservable: Observable<Any>
) : Function<PostShowDestinationPoint, ObservableSource<out Any>> {

    override fun apply(destination: PostShowDestinationPoint): ObservableSource<out Any> {
        return when (destination) {
            PostShowDestinationPoint.Post -> Observable.just(sharedByUserCell.diffId)
            is PostShowDestinationPoint.Comment -> Observable.just(destination.commentDescriptor)
            is PostShowDestinationPoint.MostRecentComment -> lastResponseCellDiffIdObservable
        }
    }
}

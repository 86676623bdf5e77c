/*
 * Maps a destination on the post screen to an observable of the diff id or descriptor that
 * identifies the cell to reach.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import renlabex.ui.PostShowDestinationPoint
import renlabex.ui.show.User

internal class DestinationObservableMapper(
    private val sharedByUserCell: User,
    private val lastResponseCellDiffIdObservable: Observable<Any>
) : Function<PostShowDestinationPoint, ObservableSource<out Any>> {

    /**
     * Post gives the shared-by-user cell's diff id and Comment gives its descriptor, each emitted
     * once; MostRecentComment returns the given observable as it is.
     */
    override fun apply(destination: PostShowDestinationPoint) = when (destination) {
        PostShowDestinationPoint.Post -> Observable.just<Any>(sharedByUserCell.diffId!!)
        is PostShowDestinationPoint.Comment -> Observable.just<Any>(destination.commentDescriptor)
        is PostShowDestinationPoint.MostRecentComment -> lastResponseCellDiffIdObservable
    }
}

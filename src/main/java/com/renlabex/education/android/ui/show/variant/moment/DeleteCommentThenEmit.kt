/*
 * Deletes a comment through the comments service and then signals that it is done by emitting Unit
 * once.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.data.service.feature.moment.entity.MomentCommentDescriptor
import com.renlabex.education.android.data.service.moment.MomentsShowService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class DeleteCommentThenEmit(
    private val momentsShowService: MomentsShowService
) : Function<MomentCommentDescriptor, ObservableSource<out Unit>> {

    override fun apply(descriptor: MomentCommentDescriptor): ObservableSource<out Unit> {
        // andThen subscribes to the Unit observable only after the deletion completes. If the
        // deletion fails, the error goes downstream and no Unit is emitted.
        return momentsShowService.commentsService
            .deleteComment(descriptor)
            .andThen(Observable.just(Unit))
    }
}

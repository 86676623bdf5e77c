/*
 * Builds one shared stream of a channel post's preview by combining the stored post detail with
 * any pending locally saved version of it. The database query re-emits when its rows change, is
 * adapted through Gson into request info and wrapped in a preview. Pending versions from the save
 * service are throttled to at most one per second. combineLatest emits only after both sources
 * have emitted once, and replayingShare lets every subscriber share one upstream subscription and
 * receive the last value on subscribing.
 */
package com.renlabex.education.android.data.service.feature.messages.post

import app.cash.sqldelight.rx3.asObservable
import channel.data.PostDetail
import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.mapToOptionalAdapted
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.messages.editor.save.ChannelPostsSaveService
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPostPreview
import com.renlabex.education.android.data.service.feature.messages.entity.ConcreteChannelPostPreview
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import java.util.concurrent.TimeUnit

object ChannelPostsShowQueryInterface {

    /**
     * Each call builds a new pipeline, so sharing works only among subscribers of the same
     * returned observable. With emitLast set to true, the last pending value in a throttle window
     * is still delivered when the window closes.
     */
    fun show(channelItemDescriptor: ChannelItemDescriptor, database: Database, scheduler: Scheduler, saveService: ChannelPostsSaveService, gson: Gson): Observable<Optional<ChannelPostPreview>> =
            Observable.combineLatest(
                    database.channelPostQueries.postDetail(channelItemDescriptor.id).asObservable(scheduler)
                            .mapToOptionalAdapted<PostDetail, ChannelPostRequestInfo>(gson)
                            .map {
                                it.map {
                                    // The cast gives both sources the ChannelPostPreview type that
                                    // the combiner's parameters declare.
                                    ConcreteChannelPostPreview(it, channelItemDescriptor)
                                            as ChannelPostPreview
                                }
                            },
                    saveService.pendingChannelItemsDetailObservable(channelItemDescriptor)
                            .map {
                                // A pending item without a post, or no pending item at all,
                                // becomes an empty Optional, so the combiner falls back to the
                                // stored detail.
                                it.unwrap()?.post.toOptional()
                            }
                            .throttleLatest(1, TimeUnit.SECONDS, scheduler, true),
                    BiFunction { postDetails: Optional<ChannelPostPreview>, pendingPostDetails: Optional<ChannelPostPreview> ->
                        // A pending local version takes precedence over the stored post
                        pendingPostDetails.unwrap()?.toOptional() ?: postDetails.unwrap().toOptional()
                    }
            )
                    .replayingShare()
}

/*
 * On each Unit, starts deleting the post and subscribes at once. Any error is swallowed, so
 * nothing reaches the caller.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.education.android.data.service.feature.messages.post.ChannelPostsShowService
import io.reactivex.rxjava3.functions.Consumer

class DeletePostConsumer(private val postsShowService: ChannelPostsShowService) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        postsShowService.deletePost()
            .onErrorComplete()
            .subscribe()
    }
}

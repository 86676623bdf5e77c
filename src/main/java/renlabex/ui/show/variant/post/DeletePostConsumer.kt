/*
 * On each Unit, starts the post deletion and subscribes to it without keeping the subscription; an
 * error just ends the call as completed.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Consumer

import renlabex.data.service.feature.messages.post.ChannelPostsShowService

internal class DeletePostConsumer(
    private val postsShowService: ChannelPostsShowService
) : Consumer<Unit> {

    override fun accept(it: Unit) {
        postsShowService.deletePost()
            .onErrorComplete()
            .subscribe()
    }
}

/*
 * Serves as a no-argument callback that asks the channel posts show service to refresh each time
 * it is invoked.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.education.android.data.service.feature.messages.post.ChannelPostsShowService

internal class RefreshAction(
    private val postsShowService: ChannelPostsShowService
) : () -> Unit {

    override fun invoke(): Unit = postsShowService.refresh()
}

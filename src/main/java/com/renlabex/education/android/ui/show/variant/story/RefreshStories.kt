/*
 * Callback that asks the stories show service to refresh each time it is invoked.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.education.android.data.service.story.show.StoriesShowService

internal class RefreshStories(private val storiesShowService: StoriesShowService) : () -> Unit {
    override fun invoke() {
        storiesShowService.refresh()
    }
}

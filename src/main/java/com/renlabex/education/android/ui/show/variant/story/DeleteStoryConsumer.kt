/*
 * Each Unit received starts a fire-and-forget story deletion. Its errors are swallowed, and the
 * returned subscription handle is discarded.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.education.android.data.service.story.show.StoriesShowService
import io.reactivex.rxjava3.functions.Consumer

internal class DeleteStoryConsumer(
    private val storiesShowService: StoriesShowService
) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        storiesShowService.deleteStory()
            .onErrorComplete()
            .subscribe()
    }
}

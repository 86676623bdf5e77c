/*
 * Starts deleting the current story each time a Unit arrives.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Consumer
import renlabex.data.service.story.show.StoriesShowService

internal class DeleteStoryConsumer(private val storiesShowService: StoriesShowService) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        // onErrorComplete turns a failed delete into silent completion.
        storiesShowService.deleteStory().onErrorComplete().subscribe()
    }
}

/*
 * Chooses the response section cells by display type, and a read-only display shows no response
 * cells at all.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.show.StoryShowDisplayType
import renlabex.data.service.story.show.StoryShowType
import renlabex.ui.show.Response
import renlabex.ui.show.ResponseReaction
import renlabex.ui.show.ShowCell

internal class ResponseCellsFunction(
        private val type: StoryShowType,
        private val responseReactionCell: ResponseReaction
) : Function<List<Response>, List<ShowCell>> {

    override fun apply(it: List<Response>): List<ShowCell> {
        return when (type.displayType) {
            StoryShowDisplayType.Normal -> {
                // A fresh list is built on each call with the reaction cell ahead of the
                // responses, so an empty response list still yields the reaction cell on its own.
                mutableListOf<ShowCell>().apply {
                    add(responseReactionCell)
                    addAll(it)
                }
            }
            StoryShowDisplayType.ReadOnly -> emptyList()
        }
    }
}

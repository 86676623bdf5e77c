/*
 * Builds the cells of the responses section from the show's display type.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.education.android.data.service.story.show.StoryShowDisplayType
import com.renlabex.education.android.data.service.story.show.StoryShowType
import com.renlabex.education.android.ui.show.Response
import com.renlabex.education.android.ui.show.ResponseReaction
import com.renlabex.education.android.ui.show.ShowCell
import io.reactivex.rxjava3.functions.Function

internal class ResponseCellsMapper(
    private val type: StoryShowType,
    private val reaction: ResponseReaction
) : Function<List<Response>, List<ShowCell>> {

    /**
     * In Normal mode the reaction cell comes first, then every response in input order; two
     * responses give three cells, and an empty list still gives the reaction cell alone.
     */
    override fun apply(responses: List<Response>): List<ShowCell> = when (type.displayType) {
        StoryShowDisplayType.Normal -> buildList {
            add(reaction)
            addAll(responses)
        }
        // Read-only shows get no response cells, not even the reaction.
        StoryShowDisplayType.ReadOnly -> emptyList()
    }

}

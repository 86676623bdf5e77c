/*
 * Combines six inputs into the ordered cell list of the moment screen.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function6
import renlabex.ui.show.ContentEnd
import renlabex.ui.show.ResponseReaction
import renlabex.ui.show.ShowCell
import renlabex.ui.show.ShowRefreshError
import renlabex.ui.show.TappableText

/**
 * Assembles all cells of the moment screen; empty while there is no content.
 */
internal class ShowCellAssembler(
        private val refreshErrorCell: ShowRefreshError,
        private val moreChildrenCell: TappableText,
        private val responseReactionCell: ResponseReaction,
        private val bottomPaddingCell: ContentEnd
) : Function6<Boolean, List<ShowCell>, List<ShowCell>, Boolean, List<ShowCell>, List<ShowCell>, List<ShowCell>> {
    /**
     * Empty content yields an empty list whatever the other inputs are.
     */
    override fun apply(
            hasError: Boolean,
            content: List<ShowCell>,
            children: List<ShowCell>,
            hasMoreChildren: Boolean,
            sharedBy: List<ShowCell>,
            responses: List<ShowCell>
    ): List<ShowCell> = if (content.isNotEmpty()) {
        // The capacity is only an initial size for the list.
        val capacity = if (hasError) 1 else content.size + children.size +
                (if (hasMoreChildren) 1 else sharedBy.size + 1 + responses.size + 1)
        val result = ArrayList<ShowCell>(capacity)
        // The refresh-error cell, when present, always comes first.
        if (hasError) result.add(refreshErrorCell)
        result.addAll(content)
        result.addAll(children)

        // Example without an error: 2 content, 3 children, more children shown, 1 shared-by and 4
        // responses give 2+3+1+1+1+4+1 = 13 cells.
        if (hasMoreChildren) result.add(moreChildrenCell)
        result.addAll(sharedBy)
        // The response-reaction cell always sits between the shared-by cells and the responses,
        // even when either list is empty.
        result.add(responseReactionCell)
        result.addAll(responses)
        // The bottom padding cell is always last.
        result.add(bottomPaddingCell)
        result
    } else emptyList()
}

/*
 * Assembles the screen's cell list from the error flag, the post content and the response cells,
 * wrapped in fixed header, divider and footer cells.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function3

import renlabex.ui.cell.SimpleHairlineCellViewModel
import renlabex.ui.show.ContentStart
import renlabex.ui.show.Hairline
import renlabex.ui.show.Padding
import renlabex.ui.show.ResponseReaction
import renlabex.ui.show.ShowCell
import renlabex.ui.show.ShowRefreshError
import renlabex.ui.show.User

internal class ShowListCombiner(
    private val refreshErrorCell: ShowRefreshError,
    private val contentStart: ContentStart,
    private val sharedByUserCell: User,
    private val responseReactionCell: ResponseReaction,
    private val bottomPaddingCell: Padding
) : Function3<Boolean, List<ShowCell>, List<ShowCell>, List<ShowCell>> {

    override fun apply(hasError: Boolean, content: List<ShowCell>, responses: List<ShowCell>): List<ShowCell> {
        // Without content nothing is shown, even when there is an error or there are responses.
        if (content.isEmpty()) return emptyList()

        // This only presets the capacity; with no error, 3 content cells and 2 responses give 3 +
        // 4 + 2 + 1 = 10, which matches the cells added below.
        val size = if (hasError) 1 else content.size + 4 + responses.size + 1
        val list = ArrayList<ShowCell>(size)

        // With an error, the refresh-error cell comes first and all the other cells still follow
        // it.
        if (hasError) {
            list.add(refreshErrorCell)
        }

        list.add(contentStart)
        list.add(sharedByUserCell)

        list.addAll(content)

        list.add(Hairline(SimpleHairlineCellViewModel()))
        list.add(responseReactionCell)

        list.addAll(responses)

        list.add(bottomPaddingCell)

        return list
    }
}

/*
 * Builds the ordered list of cells for the moment screen from six inputs, as an RxJava Function6
 * that a combining operator can call with the latest values. The refresh error, response reaction
 * and bottom padding cells are fixed at construction and reused on each call.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.ui.show.ContentEnd
import com.renlabex.education.android.ui.show.ResponseReaction
import com.renlabex.education.android.ui.show.ShowCell
import com.renlabex.education.android.ui.show.ShowRefreshError
import com.renlabex.education.android.ui.show.TappableText
import io.reactivex.rxjava3.functions.Function6

internal class CellsAssembler(
    private val refreshErrorCell: ShowRefreshError,
    private val responseReactionCell: ResponseReaction,
    private val bottomPaddingCell: ContentEnd
) : Function6<Boolean, List<ShowCell>, List<ShowCell>, Optional<TappableText>, List<ShowCell>, List<ShowCell>, List<ShowCell>> {

    override fun apply(
        shouldShowRefreshError: Boolean,
        content: List<ShowCell>,
        children: List<ShowCell>,
        tappableText: Optional<TappableText>,
        sharedBy: List<ShowCell>,
        responses: List<ShowCell>
    ): List<ShowCell> {
        // With no content, nothing is shown at all: the refresh error, children, tappable text,
        // shared-by, reaction, responses and padding cells are all dropped too.
        if (content.isEmpty()) {
            return emptyList()
        }

        // Initial capacity only; the list grows as needed
        val allCells = when {
            shouldShowRefreshError -> {
                ArrayList<ShowCell>(1)
            }
            tappableText.isPresent() -> {
                ArrayList<ShowCell>(1 + content.size + children.size)
            }
            else -> {
                ArrayList<ShowCell>(content.size + children.size + 1 + sharedBy.size + 1 + responses.size)
            }
        }

        // When shown, the refresh error cell comes first, ahead of the content.
        if (shouldShowRefreshError) allCells.add(refreshErrorCell)

        allCells.addAll(content)
        allCells.addAll(children)
        // AddTappableText appends straight into this list, so the text, if present, lands after
        // the children and before the shared-by cells.
        tappableText.ifPresent(AddTappableText(allCells))
        allCells.addAll(sharedBy)
        // The reaction cell is always added and separates shared-by from responses.
        allCells.add(responseReactionCell)
        allCells.addAll(responses)
        // For example, 2 content cells, 1 child, no text, no shared-by cells and 3 responses give
        // 2 + 1 + 1 + 3 + 1 = 8 cells.
        allCells.add(bottomPaddingCell)

        return allCells
    }
}

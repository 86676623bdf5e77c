/*
 * Assembles the cells of the post screen, in a fixed order, from an error flag, the post's content
 * cells and its response cells.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.ui.cell.SimpleHairlineCellViewModel
import com.renlabex.education.android.ui.show.ContentStart
import com.renlabex.education.android.ui.show.Hairline
import com.renlabex.education.android.ui.show.Padding
import com.renlabex.education.android.ui.show.ResponseReaction
import com.renlabex.education.android.ui.show.ShowCell
import com.renlabex.education.android.ui.show.ShowRefreshError
import com.renlabex.education.android.ui.show.User
import io.reactivex.rxjava3.functions.Function3

class PostShowCellsCombiner(
    private val refreshErrorCell: ShowRefreshError,
    private val contentStart: ContentStart,
    private val sharedByUserCell: User,
    private val responseReactionCell: ResponseReaction,
    private val bottomPaddingCell: Padding
) : Function3<Boolean, List<ShowCell>, List<ShowCell>, List<ShowCell>> {
    override fun apply(error: Boolean, contentCells: List<ShowCell>, responseCells: List<ShowCell>): List<ShowCell> {
        // With no content cells the result is empty, even when the error flag is set or response
        // cells exist.
        if (contentCells.isEmpty()) {
            return listOf()
        }

        // This is a capacity hint covering the four fixed cells around the content and responses
        // plus the bottom padding. For example, 3 content cells and 2 response cells give 3 + 4 +
        // 2 + 1 = 10.
        val count = if (error) 1 else contentCells.size + 4 + responseCells.size + 1
        return ArrayList<ShowCell>(count).apply {
            // The error cell goes first, and all the regular cells still follow it.
            if (error) {
                add(refreshErrorCell)
            }

            add(contentStart)
            add(sharedByUserCell)
            addAll(contentCells)
            add(Hairline(SimpleHairlineCellViewModel()))
            add(responseReactionCell)
            addAll(responseCells)
            add(bottomPaddingCell)
        }
    }
}

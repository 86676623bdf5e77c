/*
 * Merges seven inputs from the show screen into one flat list of display cells, as an RxJava
 * Function7. Cells go in a fixed order: optional refresh error, content, learning tags, children,
 * optional badge, shared-by, responses, and finally one bottom padding cell. The error and padding
 * cells are given once at construction and reused on every call.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.ui.show.Padding
import com.renlabex.education.android.ui.show.ShowCell
import com.renlabex.education.android.ui.show.ShowRefreshError
import com.renlabex.education.android.ui.show.TappableText
import io.reactivex.rxjava3.functions.Function7

internal class CellsAssembler(
    private val refreshErrorCell: ShowRefreshError,
    private val bottomPaddingCell: Padding
)
    : Function7<Boolean, List<ShowCell>, List<ShowCell>, List<ShowCell>, Optional<TappableText>, List<ShowCell>, List<ShowCell>, List<ShowCell>> {

    override fun apply(
        hasDataError: Boolean,
        content: List<ShowCell>,
        learningTags: List<ShowCell>,
        children: List<ShowCell>,
        badge: Optional<TappableText>,
        sharedBy: List<ShowCell>,
        responses: List<ShowCell>
    ): List<ShowCell> {
        // Empty content shows nothing at all, even when an error or other sections are present.
        return if (content.isEmpty()) {
            emptyList()
        } else {
            // only a sizing hint for the list below
            val initialCapacity =
                if (hasDataError) {
                    1
                } else {
                    // Example: content 3, tags 2, children 1, no badge, shared-by 1 and responses
                    // 4 give 3+2+1+1+4+1 = 12. With a badge, shared-by and responses are left out
                    // of the estimate, so the list may still grow.
                    content.size + learningTags.size + children.size + (if (badge.isPresent) 1 else sharedBy.size + responses.size + 1)
                }

            val allCells = ArrayList<ShowCell>(initialCapacity)

            // The error cell is added on top of the sections, not in place of them, so the content
            // still follows it.
            if (hasDataError) {
                allCells.add(refreshErrorCell)
            }

            allCells.addAll(content)
            allCells.addAll(learningTags)
            allCells.addAll(children)
            val addTappableText = AddTappableText(allCells)
            // The badge sits between children and shared-by. An absent badge adds nothing.
            badge.ifPresent(addTappableText)
            allCells.addAll(sharedBy)
            allCells.addAll(responses)
            allCells.add(bottomPaddingCell)

            allCells
        }
    }
}

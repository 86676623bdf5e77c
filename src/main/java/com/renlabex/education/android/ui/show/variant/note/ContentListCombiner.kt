/*
 * Builds the ordered cell list for a note screen from a refresh-error flag and six cell lists. It
 * wraps content and documents in fixed start, end and hairline cells, then adds the linked posts,
 * children and sharers, the reaction cell, the responses and bottom padding. The seven-argument
 * apply fits RxJava's seven-source combine or zip operators.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.education.android.ui.show.ContentEnd
import com.renlabex.education.android.ui.show.ContentStart
import com.renlabex.education.android.ui.show.Hairline
import com.renlabex.education.android.ui.show.Padding
import com.renlabex.education.android.ui.show.ResponseReaction
import com.renlabex.education.android.ui.show.ShowCell
import com.renlabex.education.android.ui.show.ShowRefreshError
import io.reactivex.rxjava3.functions.Function7

internal class ContentListCombiner(
    private val refreshErrorCell: ShowRefreshError,
    private val contentStart: ContentStart,
    private val contentEnd: ContentEnd,
    private val contentHairline: Hairline,
    private val responseReactionCell: ResponseReaction,
    private val bottomPaddingCell: Padding
) : Function7<Boolean, List<ShowCell>, List<ShowCell>, List<ShowCell>, List<ShowCell>, List<ShowCell>, List<ShowCell>, List<ShowCell>> {
    override fun apply(
        hasRefreshError: Boolean,
        content: List<ShowCell>,
        documents: List<ShowCell>,
        linkedPosts: List<ShowCell>,
        children: List<ShowCell>,
        sharedBy: List<ShowCell>,
        responses: List<ShowCell>
    ): List<ShowCell> {
        // With no content and no documents nothing is shown, not even the refresh error cell.
        if (content.isEmpty() && documents.isEmpty()) return listOf()

        // Capacity is only a sizing hint. With a refresh error it is 1 even though more cells
        // follow. Otherwise it is the 5 fixed cells plus all list sizes, so 3 content cells and 2
        // responses give 10.
        val initialCapacity = if (hasRefreshError) 1 else {
            5 + content.size +
                documents.size +
                linkedPosts.size +
                children.size +
                sharedBy.size +
                responses.size
        }

        return ArrayList<ShowCell>(initialCapacity).apply {
            if (hasRefreshError) add(refreshErrorCell)
            add(contentStart)
            addAll(content)
            addAll(documents)
            add(contentEnd)
            add(contentHairline)
            addAll(linkedPosts)
            addAll(children)
            addAll(sharedBy)
            add(responseReactionCell)
            addAll(responses)
            add(bottomPaddingCell)
        }
    }
}

/*
 * Assembles the ordered content cells for a post from an optional tag, media and message cell plus
 * any document cells, closing with a fixed end cell.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.ui.show.ContentEnd
import com.renlabex.education.android.ui.show.Padding
import com.renlabex.education.android.ui.show.ShowCell
import io.reactivex.rxjava3.functions.Function4

internal class ContentCellsCombiner(
    private val messagePaddingTopForMissingMedia: Padding,
    private val contentEnd: ContentEnd
) : Function4<Optional<ShowCell>, Optional<ShowCell>, Optional<ShowCell>, List<ShowCell>, List<ShowCell>> {
    /**
     * Capacity covers up to four fixed slots plus the documents. The order is tag, then media or
     * padding, then message, then documents, then end.
     */
    override fun apply(
        categoryTag: Optional<ShowCell>,
        listMediaView: Optional<ShowCell>,
        message: Optional<ShowCell>,
        documents: List<ShowCell>
    ): List<ShowCell> = buildList(4 + documents.size) {
        categoryTag.ifPresent(AddCategoryTagToList(list = this))

        // Without a media view, padding keeps the message off the top edge
        add(listMediaView.unwrap() ?: messagePaddingTopForMissingMedia)
        message.ifPresent(AddMessageToList(list = this))

        this += documents

        // The end cell is appended last, even when every other input is empty.
        add(contentEnd)
    }
}

/*
 * Assembles a post's content cells from three latest values (whether tag flags exist, an optional
 * media cell and the document cells) in a fixed order: the category tag when flagged, then the
 * media or top padding, then the message, the documents and the content end.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function3
import java.util.Optional
import renlabex.ui.show.CategoryTag
import renlabex.ui.show.ContentEnd
import renlabex.ui.show.Padding
import renlabex.ui.show.ShowCell
import renlabex.ui.show.Text
import renlabex.utility.extension.unwrap

internal class ContentCellsZipper(
    private val categoryTag: CategoryTag,
    private val messagePaddingTopForMissingMedia: Padding,
    private val messageCell: Text,
    private val contentEnd: ContentEnd
) : Function3<Boolean, Optional<ShowCell>, List<@JvmWildcard ShowCell>, List<@JvmWildcard ShowCell>> {

    // Room for the documents plus the fixed cells around them
    override fun apply(
        hasTagFlags: Boolean,
        listMediaView: Optional<ShowCell>,
        documents: List<ShowCell>
    ): List<ShowCell> = buildList(documents.size + 4) {
        if (hasTagFlags) add(categoryTag)
        // An empty Optional puts the padding cell in this slot, so the slot is always filled; for
        // example, tags on, no media and two documents gives tag, padding, message, two documents
        // and end, six cells.
        add(listMediaView.unwrap() ?: messagePaddingTopForMissingMedia)
        add(messageCell)
        addAll(documents)
        add(contentEnd)
    }
}

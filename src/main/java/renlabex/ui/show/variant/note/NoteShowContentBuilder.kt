/*
 * Combines an error flag and six cell lists, an arity suited to combineLatest, into the ordered
 * cell list of the note show screen. Content and document cells are framed by start and end cells.
 * A hairline, linked posts, children, shared-by cells, a response reaction cell with its responses
 * and bottom padding follow. A refresh error cell may come first. Nothing at all is shown until
 * content or documents exist.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function7
import renlabex.ui.show.ContentEnd
import renlabex.ui.show.ContentStart
import renlabex.ui.show.Hairline
import renlabex.ui.show.Padding
import renlabex.ui.show.ResponseReaction
import renlabex.ui.show.ShowCell
import renlabex.ui.show.ShowRefreshError

class NoteShowContentBuilder(
    private val refreshErrorCell: ShowRefreshError,
    private val contentStart: ContentStart,
    private val contentEnd: ContentEnd,
    private val contentHairline: Hairline,
    private val responseReactionCell: ResponseReaction,
    private val bottomPaddingCell: Padding
) : Function7<Boolean, List<ShowCell>, List<ShowCell>, List<ShowCell>, List<ShowCell>, List<ShowCell>, List<ShowCell>, List<ShowCell>> {
    override fun apply(
        hasError: Boolean,
        content: List<ShowCell>,
        documents: List<ShowCell>,
        linkedPosts: List<ShowCell>,
        children: List<ShowCell>,
        sharedBy: List<ShowCell>,
        responses: List<ShowCell>
    ): List<ShowCell> {
        // With neither content nor documents, the whole list is empty, even if an error or
        // responses are present.
        if (content.isEmpty() && documents.isEmpty()) return emptyList()

        // The initial capacity is only a size hint. Without an error, 3 content, 1 document, 2
        // linked posts and 4 responses give 1+3+1+1+2+2+0+0+1+4 = 15, the five fixed cells plus
        // ten.
        return ArrayList<ShowCell>(
            if (hasError) 1
            else 1 + content.size + 1 + documents.size + 2 + linkedPosts.size + children.size + sharedBy.size + 1 + responses.size
        ).apply {

            // Error
            if (hasError) {
                // The refresh error cell is added before contentStart, so it sits at the top.
                add(refreshErrorCell)
            }

            // Content and Documents
            add(contentStart)
            addAll(content)
            addAll(documents)
            // contentEnd closes the frame opened by contentStart; both are added even when one of
            // the two lists is empty.
            add(contentEnd)

            // Linked Posts
            add(contentHairline)
            addAll(linkedPosts)

            // Children
            addAll(children)

            // Shared by
            addAll(sharedBy)

            // Add responses
            add(responseReactionCell)
            // The reaction cell is added even when responses is empty.
            addAll(responses)

            // Bottom padding
            add(bottomPaddingCell)
        }
    }
}

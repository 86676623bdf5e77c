/*
 * Merges seven latest values into the ordered cell list for the story screen, placing fixed error,
 * more-children and padding cells around the content sections.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function7
import renlabex.ui.show.Padding
import renlabex.ui.show.ShowCell
import renlabex.ui.show.ShowRefreshError
import renlabex.ui.show.TappableText

internal class ShowCellsCombiner(
    private val refreshErrorCell: ShowRefreshError,
    private val moreChildrenCell: TappableText,
    private val bottomPaddingCell: Padding
) : Function7<Boolean, List<ShowCell>, List<ShowCell>, List<ShowCell>, Boolean, List<ShowCell>, List<ShowCell>, List<ShowCell>> {

    /**
     * Function7 passes arguments by position, so the sources that feed it must follow this
     * parameter order.
     */
    override fun apply(
        hasError: Boolean,
        content: List<ShowCell>,
        learningTags: List<ShowCell>,
        children: List<ShowCell>,
        hasMoreChildren: Boolean,
        sharedBy: List<ShowCell>,
        responses: List<ShowCell>
    ): List<ShowCell> {

        // With no content nothing is shown, not even the error or padding cells.
        if (content.isEmpty()) {
            return emptyList()
        }

        // Initial capacity of the combined list
        val count = if (hasError) {
            0
        } else {
            // This is only a sizing hint, and ArrayList grows past it; with no error and no more
            // children, content 3, tags 1, children 2, sharedBy 1 and responses 0 give 7, plus 1
            // for padding, making 8.
            content.size +
                learningTags.size +
                children.size +
                if (hasMoreChildren) {
                    0
                } else {
                    sharedBy.size +
                        responses.size
                }
        } + 1

        return ArrayList<ShowCell>(count).apply {

            // The error cell leads the list, and the padding cell always ends it.
            if (hasError) {
                add(refreshErrorCell)
            }

            addAll(content)
            addAll(learningTags)
            addAll(children)

            if (hasMoreChildren) {
                add(moreChildrenCell)
            }

            addAll(sharedBy)
            addAll(responses)
            add(bottomPaddingCell)
        }
    }
}

/*
 * Chooses the cells for the shared-by section, based on whether a sharing user is present and on
 * the story type's display type.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.show.StoryShowDisplayType
import renlabex.data.service.story.show.StoryShowType
import renlabex.ui.show.Hairline
import renlabex.ui.show.Padding
import renlabex.ui.show.SectionHeader
import renlabex.ui.show.ShowCell
import renlabex.ui.show.User

internal class SharedByCellsFunction(
        private val type: StoryShowType,
        private val sharedByHeaderCell: SectionHeader,
        private val sharedByUserCell: User,
        private val sharedByPadding: Padding,
        private val sharedByHairline: Hairline
) : Function<Boolean, List<ShowCell>> {
    override fun apply(hasUser: Boolean): List<ShowCell> {
        // Without a user the section is empty, whatever the display type is.
        if (hasUser) {
            return when (type.displayType) {
                StoryShowDisplayType.Normal -> {
                    // Normal display adds padding and a hairline after the header and user cells,
                    // while read-only display shows just the header and the user.
                    listOf(sharedByHeaderCell, sharedByUserCell, sharedByPadding, sharedByHairline)
                }
                StoryShowDisplayType.ReadOnly -> {
                    listOf(sharedByHeaderCell, sharedByUserCell)
                }
            }
        }
        return emptyList()
    }
}

/*
 * Chooses the cells of the shared-by section from whether a sharing user exists and from the
 * show's display type, reusing the four cells passed in at construction.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.education.android.data.service.story.show.StoryShowDisplayType
import com.renlabex.education.android.data.service.story.show.StoryShowType
import com.renlabex.education.android.ui.show.Hairline
import com.renlabex.education.android.ui.show.Padding
import com.renlabex.education.android.ui.show.SectionHeader
import com.renlabex.education.android.ui.show.ShowCell
import com.renlabex.education.android.ui.show.User
import io.reactivex.rxjava3.functions.Function

internal class SharedByCellsMapper(
    private val type: StoryShowType,
    private val sharedByHeaderCell: SectionHeader,
    private val sharedByUserCell: User,
    private val sharedByPadding: Padding,
    private val sharedByHairline: Hairline
) : Function<Boolean, List<ShowCell>> {

    /**
     * Without a sharing user the section is empty whatever the display type.
     */
    override fun apply(hasSharedBy: Boolean): List<ShowCell> {
        return if (hasSharedBy) {
            when (type.displayType) {
                // Normal mode gives all four cells in this order: header, user, padding, hairline.
                StoryShowDisplayType.Normal -> listOf(
                    sharedByHeaderCell,
                    sharedByUserCell,
                    sharedByPadding,
                    sharedByHairline
                )
                // Read-only mode keeps only the header and user, leaving out the padding and
                // hairline.
                StoryShowDisplayType.ReadOnly -> listOf(
                    sharedByHeaderCell,
                    sharedByUserCell
                )
            }
        } else {
            // The same cell instances are returned on every call, so successive lists share
            // objects.
            emptyList()
        }
    }

}

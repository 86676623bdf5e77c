/*
 * Turns an announcement flag into the cells it adds to the editor list: the single injected tag
 * cell when true, nothing when false.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.functions.Function
import renlabex.ui.editor.channel.ChannelEditorCell.Tag

internal class AnnouncementCellsMapper(
    private val announcementTagCell: Tag
) : Function<Boolean, List<ChannelEditorCell>> {

    override fun apply(isAnnouncement: Boolean): List<ChannelEditorCell> =
        when {
            isAnnouncement -> listOf(announcementTagCell)
            else -> emptyList()
        }
}

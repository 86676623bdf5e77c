/*
 * Joins the two dynamic cell lists with the fixed top and end cells to build the full editor list.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.functions.BiFunction

internal class CellListCombiner(
    private val topCells: List<ChannelEditorCell>,
    private val contentEndCellAsList: List<ChannelEditorCell>
) : BiFunction<List<ChannelEditorCell>, List<ChannelEditorCell>, List<ChannelEditorCell>> {

    /**
     * The order is fixed: top cells, then announcement cells, then content cells, then the end
     * cell list. For example, 1 top cell, 1 tag, 3 content cells and 1 end cell give 6 cells.
     */
    override fun apply(
        contentCells: List<ChannelEditorCell>,
        announcementCells: List<ChannelEditorCell>
    ): List<ChannelEditorCell> =
        topCells + announcementCells + contentCells + contentEndCellAsList
}

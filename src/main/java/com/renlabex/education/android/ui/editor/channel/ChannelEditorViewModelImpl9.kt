package com.renlabex.education.android.ui.editor.channel

import io.reactivex.rxjava3.functions.BiFunction

/**
 * Combine the top cells, announcement cells, content cells, and content end cell into one big list.
 */
internal class ChannelEditorViewModelImpl9(
    private val topCells: List<ChannelEditorCell>,
    private val contentEndCellAsList: List<ChannelEditorCell>
) : BiFunction<List<ChannelEditorCell>, List<ChannelEditorCell>, List<ChannelEditorCell>> {
    /**
     * The order is top, announcement, content, then end cells, which is not the order of the
     * parameters. Example: one top cell, no announcement, three content cells and one end cell
     * make five cells.
     */
    override fun apply(contentCells: List<ChannelEditorCell>, announcementCells: List<ChannelEditorCell>): List<ChannelEditorCell> = topCells +
        announcementCells +
        contentCells +
        contentEndCellAsList
}

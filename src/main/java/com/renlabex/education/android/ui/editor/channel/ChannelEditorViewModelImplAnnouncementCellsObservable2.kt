/*
 * Turns the announcement flag into announcement cells: true gives a one-element list holding the
 * tag cell, and false gives an empty list.
 */
package com.renlabex.education.android.ui.editor.channel

import io.reactivex.rxjava3.functions.Function

internal class ChannelEditorViewModelImplAnnouncementCellsObservable2(
    private val announcementTagCell: Tag
) : Function<Boolean, List<ChannelEditorCell>> {
    override fun apply(isAnnouncement: Boolean): List<ChannelEditorCell> = when (isAnnouncement) {
        false -> emptyList()
        true -> listOf(announcementTagCell)
    }
}

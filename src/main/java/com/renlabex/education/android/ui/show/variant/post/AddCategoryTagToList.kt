/*
 * Appends a given cell to the caller's mutable list, serving as an ifPresent callback.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.education.android.ui.show.ShowCell

internal class AddCategoryTagToList(
    private val list: MutableList<ShowCell>
) : (ShowCell) -> Unit {
    override fun invoke(
        cell: ShowCell
    ): Unit = run { list += cell }
}

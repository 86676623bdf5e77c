package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.education.android.ui.show.SectionHeader
import com.renlabex.education.android.ui.show.ShowCell
import com.renlabex.education.android.ui.show.User

import io.reactivex.rxjava3.functions.Function

internal class PrependHeader(
    private val childrenInMomentHeaderCell: SectionHeader,
) : Function<List<User>, List<ShowCell>> {

    override fun apply(t: List<User>): List<ShowCell> {
        // An empty list is returned as is, so the header appears only above at least one user.
        if (t.isEmpty()) {
            // If there are no users, we will not show the header at all.
            return t
        } else {
            // The header is always the first cell, ahead of the users in their given order.
            return listOf(childrenInMomentHeaderCell) + t
        }
    }
}

/*
 * Wraps a non-empty list of linked post cells with a section header above them and padding plus a
 * hairline below.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.education.android.ui.show.Hairline
import com.renlabex.education.android.ui.show.Padding
import com.renlabex.education.android.ui.show.SectionHeader
import com.renlabex.education.android.ui.show.ShowCell

import io.reactivex.rxjava3.functions.Function

internal class LinkedPostSectionBuilder(
    private val header: SectionHeader,
    private val footerPadding: Padding,
    private val footerHairline: Hairline
) : Function<List<ShowCell>, List<ShowCell>> {

    override fun apply(linkedPosts: List<ShowCell>): List<ShowCell> {
        // An empty list comes back unchanged, so no header or footer shows when there are no
        // posts. Two posts give five cells: header, both posts, padding, hairline.
        return if (linkedPosts.isNotEmpty()) {
            buildList(linkedPosts.size + 3) {
                add(header)
                addAll(linkedPosts)
                add(footerPadding)
                add(footerHairline)
            }
        } else {
            linkedPosts
        }
    }
}

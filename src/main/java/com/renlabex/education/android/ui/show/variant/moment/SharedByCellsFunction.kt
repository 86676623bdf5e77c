/*
 * Rx mapper that picks the shared-by section cells: header, user, padding and hairline when the
 * flag is true, otherwise none.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.education.android.ui.show.Hairline
import com.renlabex.education.android.ui.show.Padding
import com.renlabex.education.android.ui.show.SectionHeader
import com.renlabex.education.android.ui.show.ShowCell
import com.renlabex.education.android.ui.show.User
import io.reactivex.rxjava3.functions.Function

internal class SharedByCellsFunction(
        private val header: SectionHeader,
        private val user: User,
        private val padding: Padding,
        private val hairline: Hairline
) : Function<Boolean, List<ShowCell>> {
    override fun apply(it: Boolean): List<ShowCell> {
        return if (it) {
            // List order is display order, and each true input reuses the same four cell
            // instances.
            listOf(header, user, padding, hairline)
        } else {
            // An empty list removes the whole section instead of leaving a bare header.
            emptyList()
        }
    }
}

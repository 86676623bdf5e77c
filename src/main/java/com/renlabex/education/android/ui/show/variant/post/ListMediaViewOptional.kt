/*
 * Turns a has-media flag into an optional media view cell. True yields the stored list media view,
 * and false yields an empty Optional, which the combiner replaces with top padding.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.ui.show.ListMediaView
import com.renlabex.education.android.ui.show.ShowCell
import io.reactivex.rxjava3.functions.Function

internal class ListMediaViewOptional(
    private val listMediaViewCell: ListMediaView
) : Function<Boolean, Optional<ShowCell>> {
    override fun apply(
        it: Boolean
    ): Optional<ShowCell> = if (it) listMediaViewCell.toOptional() else Optional.empty()
}

/*
 * Maps a visibility flag to an optional cell. True yields the stored category tag and false yields
 * an empty Optional, so the combiner can skip the tag.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.ui.show.CategoryTag
import com.renlabex.education.android.ui.show.ShowCell
import io.reactivex.rxjava3.functions.Function

internal class CategoryTagCellOptional(
    private val categoryTag: CategoryTag
) : Function<Boolean, Optional<ShowCell>> {
    override fun apply(
        it: Boolean
    ): Optional<ShowCell> = if (it) categoryTag.toOptional() else Optional.empty()
}

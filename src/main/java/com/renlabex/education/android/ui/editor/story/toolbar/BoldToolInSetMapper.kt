/*
 * Reports whether the bold tool's item id is in a set of ids; an empty set yields false.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.education.android.R
import io.reactivex.rxjava3.functions.Function

internal object BoldToolInSetMapper : Function<Set<Int>, Boolean> {

    override fun apply(it: Set<Int>) = R.id.editor_toolbar_item_bold_tool in it
}

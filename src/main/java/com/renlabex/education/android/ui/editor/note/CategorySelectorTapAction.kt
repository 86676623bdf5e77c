/*
 * Turns a no-argument tap callback into one Unit emission on the category selector relay for each
 * call.
 */
package com.renlabex.education.android.ui.editor.note

import com.jakewharton.rxrelay3.PublishRelay
import kotlin.jvm.functions.Function0

internal class CategorySelectorTapAction(
    val categorySelectorTapped: PublishRelay<Unit>
) : Function0<Unit> {

    override fun invoke() {
        categorySelectorTapped.accept(Unit)
    }
}

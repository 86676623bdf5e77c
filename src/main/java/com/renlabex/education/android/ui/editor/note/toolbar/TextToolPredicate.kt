/*
 * Tests whether the optional toggled toolbar tool holds the Text tool, so a stream lets through
 * only text-tool toggles. An empty optional fails the test.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool
import io.reactivex.rxjava3.functions.Predicate

object TextToolPredicate : Predicate<Optional<EditorToolbarToggleTool>> {

    override fun test(
        optionalTool: Optional<EditorToolbarToggleTool>,
    ): Boolean = optionalTool.unwrap() == EditorToolbarToggleTool.Text
}

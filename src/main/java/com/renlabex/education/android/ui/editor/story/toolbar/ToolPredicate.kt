/*
 * Passes a toggled-tool Optional only when the tool it unwraps to equals
 * EditorToolbarToggleTool.Text; every other result fails the test.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool

import io.reactivex.rxjava3.functions.Predicate

internal object ToolPredicate : Predicate<Optional<EditorToolbarToggleTool?>> {
    override fun test(optional: Optional<EditorToolbarToggleTool?>): Boolean {
        return optional.unwrap() == EditorToolbarToggleTool.Text
    }
}

/*
 * Maps any optional toolbar tool, whether empty or holding a tool, to false. The received value is
 * ignored, so only the fact that an emission arrived matters downstream.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool

import io.reactivex.rxjava3.functions.Function

internal object ConstantFalseMapper : Function<Optional<EditorToolbarToggleTool>, Boolean> {
    override fun apply(t: Optional<EditorToolbarToggleTool>) = false
}

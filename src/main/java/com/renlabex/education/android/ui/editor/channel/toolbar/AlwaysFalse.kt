/*
 * Maps any toggle-tool value to false, so in the toggle mapper each later relay tap makes the
 * combined media check false.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool

import io.reactivex.rxjava3.functions.Function

internal object AlwaysFalse : Function<Optional<EditorToolbarToggleTool>, Boolean> {
    override fun apply(t: Optional<EditorToolbarToggleTool>) = false
}

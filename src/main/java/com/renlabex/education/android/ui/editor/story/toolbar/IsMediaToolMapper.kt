/*
 * Maps an optional toolbar tool to true only when it holds the media tool. An empty Optional
 * unwraps to null and maps to false.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool

import io.reactivex.rxjava3.functions.Function

internal object IsMediaToolMapper : Function<Optional<EditorToolbarToggleTool>, Boolean> {
    override fun apply(optional: Optional<EditorToolbarToggleTool>): Boolean = optional.unwrap() == EditorToolbarToggleTool.Media
}

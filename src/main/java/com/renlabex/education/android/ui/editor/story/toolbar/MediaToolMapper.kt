/*
 * Ignores the Boolean it receives and always maps it to the Media toggle tool, so every emission
 * selects media.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool
import io.reactivex.rxjava3.functions.Function

internal object MediaToolMapper : Function<@JvmSuppressWildcards Boolean, EditorToolbarToggleTool> {

    override fun apply(it: Boolean) = EditorToolbarToggleTool.Media
}

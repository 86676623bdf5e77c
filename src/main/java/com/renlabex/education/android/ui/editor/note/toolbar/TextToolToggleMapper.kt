/*
 * Maps the optional toggled toolbar tool to true only for the Text tool. It makes the same check
 * as TextToolPredicate, but yields a Boolean value for each emission instead of filtering.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool
import io.reactivex.rxjava3.functions.Function

object TextToolToggleMapper : Function<Optional<EditorToolbarToggleTool>, Boolean> {

    override fun apply(
        optionalTool: Optional<EditorToolbarToggleTool>,
    ): Boolean = optionalTool.unwrap() == EditorToolbarToggleTool.Text
}

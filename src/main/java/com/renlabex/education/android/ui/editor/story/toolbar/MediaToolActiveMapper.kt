/*
 * True only when the optional holds the Media toggle tool; an empty optional unwraps to null and
 * gives false, as does the Text tool.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool
import io.reactivex.rxjava3.functions.Function

internal object MediaToolActiveMapper : Function<Optional<EditorToolbarToggleTool>, Boolean> {

    override fun apply(optional: Optional<EditorToolbarToggleTool>) =
        optional.unwrap() == EditorToolbarToggleTool.Media
}

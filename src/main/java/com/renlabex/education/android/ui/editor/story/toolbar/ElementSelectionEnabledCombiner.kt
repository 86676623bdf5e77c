/*
 * Combines the toolbar mode with the focused element into one flag: true in media-selection or
 * color-picker mode, and otherwise true only while an element is focused.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarMode
import io.reactivex.rxjava3.functions.BiFunction

internal object ElementSelectionEnabledCombiner :
    BiFunction<EditorToolbarMode?, Optional<StoriesEditorElement>, Boolean> {

    override fun apply(
        mode: EditorToolbarMode?,
        optional: Optional<StoriesEditorElement>
    ) =
        when (mode) {
            // A null mode falls to the else branch, so it depends on focus alone.
            EditorToolbarMode.MediaSelection, EditorToolbarMode.ColorPicker -> true
            else -> optional.isPresent
        }
}

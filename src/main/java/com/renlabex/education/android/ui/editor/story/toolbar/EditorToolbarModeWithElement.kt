/*
 * Combiner for combineLatest in ToolbarModeAndElementFlatMapper that pairs the toolbar mode with
 * the optional focused element.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarMode

import io.reactivex.rxjava3.functions.BiFunction

internal object EditorToolbarModeWithElement : BiFunction<EditorToolbarMode, Optional<StoriesEditorElement?>, Pair<EditorToolbarMode, Optional<StoriesEditorElement?>>> {
    override fun apply(
        mode: EditorToolbarMode,
        optional: Optional<StoriesEditorElement?>
    ): Pair<EditorToolbarMode, Optional<StoriesEditorElement?>> {
        // Both values pass through unchanged; an empty Optional stays in the pair for later steps
        // to check.
        return Pair(mode, optional)
    }
}

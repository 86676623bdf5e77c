/*
 * Combines the toolbar mode and the optional focused element into one flag, true when the mode is
 * ColorPicker or some element is focused.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import renlabex.data.service.story.editor.content.StoriesEditorElement
import renlabex.ui.editor.common.toolbar.EditorToolbarMode

internal object ColorPickerOrFocusedElement :
    BiFunction<EditorToolbarMode, Optional<StoriesEditorElement>, Boolean> {
    override fun apply(
        mode: EditorToolbarMode,
        focusedElement: Optional<StoriesEditorElement>
    ): Boolean {
        // An empty Optional with any other mode gives false.
        return mode == EditorToolbarMode.ColorPicker || focusedElement.isPresent
    }
}

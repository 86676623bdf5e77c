/*
 * Contract that the story editor toolbar view binds to: it supplies the color picker and template
 * tooltip view models, the mode stream that picks the shown layout, and visibility state, and it
 * receives done, IME-dismiss and back-press events.
 */
package renlabex.ui.editor.story.toolbar

import androidx.lifecycle.LiveData
import io.reactivex.rxjava3.core.Observable
import renlabex.ui.editor.common.toolbar.EditorToolbarMode
import renlabex.ui.editor.common.toolbar.EditorToolbarViewModel
import renlabex.ui.editor.story.toolbar.color.picker.viewmodel.EditorToolbarColorPickerViewModel
import renlabex.ui.editor.story.toolbar.template.tooltip.StoryEditorTemplateToolTipViewModel

interface StoryEditorToolbarViewModel : EditorToolbarViewModel {

    val templateTooltipViewModel: StoryEditorTemplateToolTipViewModel

    val colorPickerViewModel: EditorToolbarColorPickerViewModel

    val toolbarModeObservable: Observable<EditorToolbarMode>

    val showTemplateTooltip: LiveData<Boolean>

    val showToolbar: LiveData<Boolean>

    fun done()

    fun imeDismissed()

    fun handleBackPressed()

    val handlesBackPressedObservable: Observable<Boolean>
}

/*
 * Defines what the story editor toolbar needs from its view model: a stream of toolbar modes, the
 * sub–view models given to the color picker and media selector once they are inflated, and
 * back-press, template tooltip, done and visibility signals exposed as Rx streams and LiveData.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import androidx.lifecycle.LiveData
import com.renlabex.education.android.ui.editor.common.EditorMediaInputViewModel
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarMode
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarViewModel
import com.renlabex.education.android.ui.editor.story.toolbar.color.picker.viewmodel.EditorToolbarColorPickerViewModel
import com.renlabex.education.android.ui.editor.story.toolbar.media.EditorToolbarMediaSelectionViewModel
import com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip.StoryEditorTemplateToolTipViewModel
import io.reactivex.rxjava3.core.Observable

interface StoryEditorToolbarViewModel : EditorToolbarViewModel {
    /**
     * StoryEditorToolbar applies distinctUntilChanged to this stream, so emitting the same mode
     * twice in a row does not switch the panel again.
     */
    val toolbarModeObservable: Observable<EditorToolbarMode>
    val colorPickerViewModel: EditorToolbarColorPickerViewModel
    val mediaSelectionViewModel: EditorToolbarMediaSelectionViewModel
    val mediaInputViewModel: EditorMediaInputViewModel

    val handlesBackPressedObservable: Observable<Boolean>
    fun handleBackPressed()
    val showTemplateTooltip: LiveData<Boolean>
    val templateTooltipViewModel: StoryEditorTemplateToolTipViewModel
    fun done()
    val showToolbar: LiveData<Boolean>
}

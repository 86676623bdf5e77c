package com.renlabex.education.android.ui.editor.note.toolbar

import androidx.lifecycle.LiveData
import com.renlabex.education.android.ui.editor.common.EditorMediaInputViewModel
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarMode
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarViewModel
import com.renlabex.education.android.ui.editor.story.toolbar.media.EditorToolbarMediaSelectionViewModel
import io.reactivex.rxjava3.core.Observable

/**
 * Contract for the note toolbar. The toolbar casts its view model to this type, so any view model
 * given to the toolbar has to implement it.
 */
interface NoteEditorToolbarViewModel : EditorToolbarViewModel {

  val showToolbar: LiveData<Boolean>

  val mediaInputViewModel: EditorMediaInputViewModel
  val mediaSelectionViewModel: EditorToolbarMediaSelectionViewModel

  /**
   * Drives which toolbar child is shown. Repeated modes are ignored by the toolbar.
   */
  val toolbarModeObservable: Observable<EditorToolbarMode>

  val handlesBackPressedObservable: Observable<Boolean>

  fun handleBackPressed()
  fun done()
}

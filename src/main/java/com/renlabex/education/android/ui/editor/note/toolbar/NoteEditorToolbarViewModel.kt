/*
 * Declares what the note editor toolbar needs from its view model: whether to show, the media
 * input and media selection child view models, the current mode stream, back-press handling and a
 * done action. A private helper builds the default error text for a failed editor activity.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import androidx.lifecycle.LiveData
import com.renlabex.education.android.ui.editor.common.EditorMediaInputViewModel
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarMode
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarViewModel
import com.renlabex.education.android.ui.editor.story.toolbar.media.EditorToolbarMediaSelectionViewModel
import io.reactivex.rxjava3.core.Observable
import android.content.Context
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.ui.userRelatableErrorString
import com.renlabex.education.android.R

interface NoteEditorToolbarViewModel : EditorToolbarViewModel {

  val showToolbar: LiveData<Boolean>

  val mediaInputViewModel: EditorMediaInputViewModel
  val mediaSelectionViewModel: EditorToolbarMediaSelectionViewModel

  /**
   * NoteEditorToolbar switches to its media selection child when this emits MediaSelection, and
   * shows the default child for any other mode.
   */
  val toolbarModeObservable: Observable<EditorToolbarMode>

  val handlesBackPressedObservable: Observable<Boolean>

  fun handleBackPressed()
  fun done()
}

/**
 * When no user-relatable message exists for the error, the text names only the activity. Otherwise
 * the text includes both the activity and that message.
 */
private fun DataError.editorDefaultError(context: Context, activity: String): String = when (val message = userRelatableErrorString(this, context)) {
    null ->
        context.getString(R.string.story_editor_default_error_activity_only, activity)

    else ->
        context.getString(R.string.story_editor_default_error, activity, message)
}

/*
 * On each Unit trigger, returns a source pairing the view model's toolbar mode with the focused
 * element, each read once.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElement
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarMode

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class ModeAndFocusedElementSource(
    private val viewModel: NoteEditorToolbarViewModelImpl,
    private val focusedElementObservable: Observable<Optional<NotesEditorElement>>,
) : Function<Unit, ObservableSource<Pair<EditorToolbarMode, Optional<NotesEditorElement>>>> {
  /**
   * Both inputs take only their first item, so the combined source emits a single pair and
   * completes; if either input completes without emitting, no pair is produced.
   */
  override fun apply(units: Unit) = Observable.combineLatest<EditorToolbarMode, Optional<NotesEditorElement>, Pair<EditorToolbarMode, Optional<NotesEditorElement>>>(
      viewModel.toolbarModeObservable.take(1),
      focusedElementObservable.take(1),
      ModeAndElementPair
  )
}

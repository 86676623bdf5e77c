/*
 * Turns each change of editor focus into a stream that emits Unit at most once. It emits only when
 * the focused element is text and the next toggled-tool value is the text tool. It reads the
 * element from the content service, keeps text, and discards the element value before waiting on
 * the view model's tool relay.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.note.editor.content.NotesEditorContentService
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class FocusedElementSource(
    private val service: NotesEditorContentService,
    private val viewModel: NoteEditorToolbarViewModelImpl,
) : Function<Optional<NotesEditorElementDescriptor>, ObservableSource<out Unit>> {

    // Emits once when the focused element is a text field and the text tool is toggled.
    override fun apply(
        focus: Optional<NotesEditorElementDescriptor>,
    ): ObservableSource<out Unit> {
        val descriptor: NotesEditorElementDescriptor? = focus.unwrap()

        return if (descriptor == null) {
            // With no focus the stream completes at once without emitting.
            Observable.empty()
        } else {
            // take(1) checks only the element's first emitted value, so later edits to the same
            // element are ignored.
            service
                .elementObservable(descriptor)
                .take(1L)
                .filter(TextElementPredicate)
                .map(DiscardElement)
                .switchMap(FocusedTextToolTrigger(viewModel))
        }
    }
}

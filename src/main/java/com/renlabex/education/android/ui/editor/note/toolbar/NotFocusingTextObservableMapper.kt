/*
 * Builds, from a content service, a Unit stream that fires when focus is cleared or lands on a
 * Media element, sending each focus change to NotFocusingTextSwitch.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.education.android.data.service.note.editor.content.NotesEditorContentService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit

internal object NotFocusingTextObservableMapper : Function<NotesEditorContentService, ObservableSource<out Unit>> {

    override fun apply(service: NotesEditorContentService): ObservableSource<out Unit> = service
        .focusedElementObservable
        // A zero debounce moves delivery to the main thread and drops superseded focus changes.
        .debounce(0, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .switchMap(NotFocusingTextSwitch(service))
}

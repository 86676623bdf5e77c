/*
 * Turns one focus descriptor into at most one Unit, which is emitted when nothing is focused or
 * the focused element is Media.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.note.editor.content.NotesEditorContentService
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class NotFocusingTextSwitch(private val service: NotesEditorContentService)
    : Function<Optional<NotesEditorElementDescriptor>, ObservableSource<out Unit>> {

    override fun apply(focus: Optional<NotesEditorElementDescriptor>): ObservableSource<out Unit> {
        val descriptor = focus.unwrap()
        // Empty focus emits Unit at once. Otherwise take(1) reads the element's first value and
        // completes; if that value is Text or Document, the filter leaves an empty stream that
        // completes with nothing emitted.
        return if (descriptor == null) Observable.just(Unit) else service
            .elementObservable(descriptor)
            .take(1)
            .filter(IsMediaElement)
            .map(ElementToUnit)
    }
}

/*
 * Resolves an optional focused-element descriptor into a one-shot stream of the matching element,
 * wrapped in Optional, for use inside switchMap.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.note.editor.content.NotesEditorContentService
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElement
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class FocusedDescriptorElementSwitch(private val service: NotesEditorContentService)
    : Function<Optional<NotesEditorElementDescriptor>, ObservableSource<out Optional<NotesEditorElement>>> {

    override fun apply(it: Optional<NotesEditorElementDescriptor>): ObservableSource<out Optional<NotesEditorElement>> {
        val descriptor = it.unwrap()
        // An empty descriptor emits Optional.empty() at once, so downstream sees focus being lost
        // instead of waiting. Otherwise take(1) keeps the element's first emission and completes,
        // so later changes to that element do not emit again, and ElementToOptional gives the same
        // type as the empty branch.
        return if (descriptor == null) Observable.just(Optional.empty()) else service
            .elementObservable(descriptor)
            .take(1)
            .map(ElementToOptional)
    }
}

/*
 * Builds, from a content service, a stream of the focused element as an Optional by feeding each
 * focus descriptor through FocusedDescriptorElementSwitch.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.note.editor.content.NotesEditorContentService
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElement
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object FocusedElementObservableMapper: Function<NotesEditorContentService, ObservableSource<out Optional<NotesEditorElement>>> {

    override
    /**
     * distinctUntilChanged stops a repeated descriptor from restarting the lookup, and switchMap
     * cancels a pending lookup once focus moves elsewhere.
     */
    fun apply(service: NotesEditorContentService): ObservableSource<out Optional<NotesEditorElement>> = service
        .focusedElementObservable
        .distinctUntilChanged()
        .switchMap(FocusedDescriptorElementSwitch(service))
}

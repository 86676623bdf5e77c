/*
 * Selects an editor service's selected-child stream and maps each optional preview to a child
 * descriptor. No selection becomes ChildDescriptor.allDefault. It is meant for switchMap over
 * services.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object SelectedChildObservable :
    Function<NotesEditorService, ObservableSource<out ChildDescriptor>> {

    override fun apply(service: NotesEditorService): ObservableSource<out ChildDescriptor> =
        service.childService.selectedChildObservable
            .map(ChildPreviewToDescriptor)
}

/*
 * Selects the centre descriptor stream from an editor service's detail service. It is used with
 * switchMap, so the centre follows whichever editor service is current.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object SelectCentreObservable :
    Function<NotesEditorService, ObservableSource<out CentreDescriptor>> {

    override fun apply(service: NotesEditorService): ObservableSource<out CentreDescriptor> =
        service.detailService.centreObservable
}

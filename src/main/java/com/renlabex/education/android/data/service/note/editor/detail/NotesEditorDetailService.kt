package com.renlabex.education.android.data.service.note.editor.detail

import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.education.android.data.service.note.editor.NotesEditorInformationService
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptorConvertible
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Screen-level state for the note editor that does not depend on individual elements.
 */
interface NotesEditorDetailService : Service, EvmeMexDescriptorConvertible {
    /**
     * Emits the centre of the note.
     */
    val centreObservable: Observable<CentreDescriptor>

    /**
     * Emits the type of editor the screen should represent.
     */
    val typeSingle: Single<NotesEditorType>

    /**
     * Emits whether the form is able to be sent. E.g. The content is not blank or there is any media, and a child is set
     */
    val canSubmitObservable: Observable<Boolean>

    /**
     * Built per editor session from the information service.
     */
    interface Factory {
        fun create(informationService: NotesEditorInformationService): NotesEditorDetailService
    }
}

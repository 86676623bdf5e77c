/*
 * Contract for the editor's summary state: the selected centre, whether the note is new or edited,
 * and whether it may currently be submitted; the nested Factory builds it from an information
 * service.
 */
package renlabex.data.service.note.editor.detail

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import renlabex.data.service.Service
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.note.editor.NotesEditorInformationService
import renlabex.data.service.note.editor.entity.EvmeMexDescriptorConvertible

interface NotesEditorDetailService : Service,
    EvmeMexDescriptorConvertible {
    val centreObservable: Observable<CentreDescriptor>
    val typeSingle: Single<NotesEditorType>
    val canSubmitObservable: Observable<Boolean>

    interface Factory {
        fun create(informationService: NotesEditorInformationService): NotesEditorDetailService
    }
}

/*
 * Contract for an editor screen's detail logic: it exposes the centre, a one-shot detail type, the
 * submit action on offer and whether submitting is allowed. The factory ties each instance to one
 * information service.
 */
package renlabex.data.service.story.editor.detail

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import renlabex.data.service.Service
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.story.editor.StoriesEditorInformationService
import renlabex.data.service.story.editor.entity.DorroTiaDescriptorConvertible

interface StoriesEditorDetailService : Service, DorroTiaDescriptorConvertible {
    val centreObservable: Observable<CentreDescriptor>

    //** Outputs */
    val typeSingle: Single<StoriesEditorDetailType>
    val submitTypeObservable: Observable<StoriesEditorSubmitType>
    val canSubmitObservable: Observable<Boolean>

    //** Factory */
    interface Factory {
        // The created service reads all of its inputs from the given information service.
        fun create(informationService: StoriesEditorInformationService): StoriesEditorDetailService
    }
}

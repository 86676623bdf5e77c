/*
 * Declares a service, built by its Factory from an information service, that streams each editor
 * element by descriptor, the whole element list as a diffed result and the focused element's
 * descriptor, with a call to blur it.
 */
package renlabex.data.service.feature.routines.editor.content

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.data.service.Service
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorInformationService
import renlabex.utility.diff.DiffedResult

interface RoutinesEventEditorContentService: Service {
    interface Factory {
        fun create(informationService: RoutinesEventEditorInformationService): RoutinesEventEditorContentService
    }

    fun elementObservable(descriptor: RoutinesEventEditorElementDescriptor): Observable<RoutinesEventEditorElement>
    val elementsObservable: Observable<DiffedResult<RoutinesEventEditorElement>>

    val focusedElementObservable: Observable<Optional<RoutinesEventEditorElementDescriptor>>
    fun blurFocusedElement()
}

/*
 * Declares the children side of a routine event editor: a selection service, streams derived from
 * the editor's children, and a per-child preview lookup. The nested Factory binds each service to
 * one information service, from which those streams come.
 */
package renlabex.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.Service
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorInformationService
import renlabex.data.service.select.children.CollectedGroupedSelectChildrenService
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.user.ChildDescriptor
import renlabex.utility.diff.DiffedResult

interface RoutinesEventEditorChildrenService : Service {

    val selectService: CollectedGroupedSelectChildrenService

    /**
     * Each emission describes the selected children as a DiffedResult of descriptors, not as a
     * plain list.
     */
    val selectedChildrenObservable: Observable<DiffedResult<ChildDescriptor>>
    val selectedChildrenCountObservable: Observable<Int>

    val childrenWithoutFamilyAdminObservable: Observable<List<ChildDescriptor>>

    /**
     * Emits the preview of one child, looked up by its descriptor.
     */
    fun childPreviewObservable(descriptor: ChildDescriptor): Observable<EditorChildPreview>

    fun interface Factory {

        // The returned service reads its children from the given information service.
        fun create(informationService: RoutinesEventEditorInformationService): RoutinesEventEditorChildrenService
    }
}

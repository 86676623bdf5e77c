/*
 * Defines the child-selection contract for the story editor. It exposes a stream of child
 * descriptors, a preview stream looked up per child, and a running count of selected children. It
 * also has calls that change the selection for one child or for all children at once, alongside
 * the shared service, work, filter, stage and count traits.
 */
package renlabex.data.service.select.children

import io.reactivex.rxjava3.core.Observable

import renlabex.data.service.CountableService
import renlabex.data.service.FilterableService
import renlabex.data.service.Service
import renlabex.data.service.StagedService
import renlabex.data.service.WorkService
import renlabex.data.service.story.editor.child.EditorClassroomService
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.user.ChildDescriptor

interface SelectChildrenService<ChildPreviewType : EditorChildPreview> :
    Service,
    WorkService,
    FilterableService,
    StagedService,
    CountableService {

    val childrenObservable: Observable<List<ChildDescriptor>>
    val selectedChildrenCountObservable: Observable<Int>

    val classroomService: EditorClassroomService

    fun childPreviewObservable(descriptor: ChildDescriptor): Observable<ChildPreviewType>

    /**
     * Takes the target state as a flag, so every child is set to that value rather than toggled.
     */
    fun setAll(selected: Boolean)
    fun setSelected(descriptor: ChildDescriptor, selected: Boolean)

}

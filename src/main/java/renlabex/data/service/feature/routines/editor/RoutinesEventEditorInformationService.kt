/*
 * Defines the data contract behind the routine event editor, which a Factory builds from an editor
 * type. It extends the classroom information service with single values for the edited event, the
 * configuration in use and the editor type. It also offers streams for the children, the
 * unconsented children, the date and time zone, the content tree, the create request body, and the
 * dirty and validity flags. The only mutators it declares are setChildren and updateOccurredOn.
 */
package renlabex.data.service.feature.routines.editor

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Date
import java.util.Optional
import java.util.TimeZone
import renlabex.data.api.entity.RoutineCreateRequestBody
import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.routines.editor.content.RoutinesEventElementsTree
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.feature.routines.entity.RoutineTypeConfiguration
import renlabex.data.service.story.editor.child.EditorClassroomInformationService
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.user.ChildDescriptor

interface RoutinesEventEditorInformationService : EditorClassroomInformationService {
    fun interface Factory {
        fun create(type: RoutinesEventEditorType): RoutinesEventEditorInformationService
    }

    /**
     * An empty Optional means there is no event descriptor.
     */
    val eventDescriptorSingle: Single<Optional<RenvaViaDescriptor>>
    val usingConfigurationSingle: Single<RoutineTypeConfiguration>
    /**
     * Fully qualified detail.RoutinesEventEditorType, a different type from the same-package
     * RoutinesEventEditorType that the Factory takes.
     */
    val typeSingle: Single<renlabex.data.service.feature.routines.editor.detail.RoutinesEventEditorType>

    val childrenObservable: Observable<ServiceValues<ChildDescriptor, EditorChildPreview>>
    val unconsentedChildrenObservable: Observable<Set<ChildDescriptor>>

    /**
     * Pairs each date with its time zone, while timeZoneObservable gives the zone alone.
     */
    val dateObservable: Observable<Pair<Date, TimeZone>>
    val timeZoneObservable: Observable<TimeZone>
    val contentObservable: Observable<RoutinesEventElementsTree>

    val requestBodyObservable: Observable<RoutineCreateRequestBody>

    val isDirtyObservable: Observable<Boolean>
    val isContentValidObservable: Observable<Boolean>

    fun setChildren(children: List<ChildDescriptor>)
    fun updateOccurredOn(date: Date)
}

/*
 * Describes the live state of one collection: its children as diffed results, counts, children
 * grouped by classroom and a display modifier per child, all as observables.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.core.Observable

import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptorConvertible
import renlabex.data.service.user.ChildDescriptor
import renlabex.utility.diff.DiffedResult

interface CollectionStatePreview : CentreCollectionDescriptorConvertible {

    val childrenObservable: Observable<DiffedResult<ChildDescriptor>>

    val presentChildrenCountObservable: Observable<Int>

    val countObservable: Observable<Int>

    val classroomSectionsObservable: Observable<Map<ClassroomDescriptor, Set<ChildDescriptor>>>

    fun childDisplayObservable(descriptor: ChildDescriptor): Observable<CollectionActorDisplayModifier>
}

/*
 * Describes the state of one collection as live streams of diffed children, per-child display
 * modifiers, children grouped by classroom, and two counts.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptorConvertible
import io.reactivex.rxjava3.core.Observable

interface CollectionStatePreview : CentreCollectionDescriptorConvertible {
    /**
     * Emits diffed results rather than full lists, so a consumer can apply changes incrementally.
     */
    val childrenObservable: Observable<DiffedResult<ChildDescriptor>>
    /**
     * Null means the child has no display modifier.
     */
    fun childDisplayObservable(descriptor: ChildDescriptor): Observable<CollectionActorDisplayModifier?>

    // Children of each classroom, keyed by classroom
    val classroomSectionsObservable: Observable<Map<ClassroomDescriptor, Set<ChildDescriptor>>>

    /**
     * A total count and a present-children count are separate streams, and they may update
     * independently.
     */
    val countObservable: Observable<Int>
    val presentChildrenCountObservable: Observable<Int>
}

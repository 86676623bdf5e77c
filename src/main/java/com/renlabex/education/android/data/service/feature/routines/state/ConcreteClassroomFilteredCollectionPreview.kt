/*
 * Builds a classroom-filtered view of one collection's children by combining the wrapped preview's
 * collection states with the classroom and centre child lists. Each emission from any of the five
 * sources recomputes the filtered list. That list is shared and replayed, so the diffed child
 * stream, the total count and the present count all come from one computation. Children are not
 * grouped into sections: a single empty map is emitted. Child display lookups go straight to the
 * wrapped preview.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.isDefault
import com.renlabex.education.android.data.service.feature.routines.entity.isPresent

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function5

class ConcreteClassroomFilteredCollectionPreview constructor(
    private val collectionPreview: ConcreteCollectionStatePreview,
    presentChildrenObservable: Observable<Set<ChildDescriptor>>,
    hasChildrenWithRegularDaysObservable: Observable<Boolean>,
    classroomDescriptor: ClassroomDescriptor,
    centreChildrenObservable: Observable<List<ChildDescriptor>>,
    classroomChildrenObservable: Observable<List<ChildDescriptor>>,
) : CollectionStatePreview {
    override val collectionDescriptor: CentreCollectionDescriptor = collectionPreview.collectionDescriptor
    override val childrenObservable: Observable<DiffedResult<ChildDescriptor>>
    override val classroomSectionsObservable: Observable<Map<ClassroomDescriptor, Set<ChildDescriptor>>>
    override val countObservable: Observable<Int>
    override val presentChildrenCountObservable: Observable<Int>

    init {
        // The output keeps the order of the centre children list, and distinctUntilChanged on the
        // three state projections stops unrelated state changes from re-running the filter.
        val filteredChildrenObservable = Observable.combineLatest(collectionPreview.collectionStatesObservable
            .map { it.collectionsStates[collectionDescriptor].toOptional() }
            .distinctUntilChanged(),
            collectionPreview.collectionStatesObservable.map { it.childClassroomsStates[classroomDescriptor].toOptional() }.distinctUntilChanged(),
            collectionPreview.collectionStatesObservable.map { it.activeClassroomsStates }.distinctUntilChanged(),
            classroomChildrenObservable,
            centreChildrenObservable,
            Function5<Optional<Set<ChildDescriptor>>, Optional<Set<ChildDescriptor>>, Map<ClassroomDescriptor, Set<ChildDescriptor>>, List<ChildDescriptor>, List<ChildDescriptor>, List<ChildDescriptor>>
            { collectionChildren, childrenForClassroom, childrenInClassrooms, classroomChildren, centreChildren ->
                val filteredChildren = mutableListOf<ChildDescriptor>()
                // A centre child is kept only if it belongs to the collection and passes the
                // classroom rule below; a collection with no entry in the states map admits every
                // child.
                centreChildren.forEach { child ->
                    val isChildInTheCurrentCollection = collectionChildren.unwrap()?.contains(child) ?: true
                    val isChildInTheSelectedClassroom = classroomChildren.contains(child)
                    // Whether the child should be listed under the selected classroom for this collection.
                    val isChildFilteredOutOfList = run {
                        when {
                            // For the default collection, children listed in the selected
                            // classroom are always kept, and other children only if the
                            // classroom's child state set holds them; a missing set drops them.
                            collectionDescriptor.isDefault -> {
                                if (isChildInTheSelectedClassroom.not()) {
                                    childrenForClassroom.unwrap()?.contains(child) ?: false
                                } else true
                            }
                            // For the present collection, only children in this classroom's active
                            // set are kept, whichever classroom list they appear in.
                            collectionDescriptor.isPresent -> childrenInClassrooms[classroomDescriptor]?.contains(child) ?: false
                            // For other collections, a child of the selected classroom stays
                            // unless another classroom's active set claims it: child c, listed in
                            // A but active under B, is dropped while A is selected.
                            isChildInTheSelectedClassroom -> {
                                childrenInClassrooms
                                    .filter { it.key != classroomDescriptor }
                                    .flatMap { it.value }
                                    .contains(child)
                                    .not()
                            }
                            else -> childrenInClassrooms[classroomDescriptor]?.contains(child) ?: false
                        }
                    }
                    if (isChildInTheCurrentCollection && isChildFilteredOutOfList) {
                        filteredChildren.add(child)
                    }
                }
                filteredChildren
            })
            .replayingShare()

        // scanDiff turns the stream of filtered lists into diffed results.
        childrenObservable = filteredChildrenObservable.scanDiff()

        classroomSectionsObservable = Observable.just(emptyMap())

        countObservable = filteredChildrenObservable
            .map { it.size }
            .distinctUntilChanged()

        // With 5 filtered children and a present set {a, b} that holds one of them, the count is
        // 1; if no child has regular days or the present set is empty, all 5 are counted.
        presentChildrenCountObservable = Observable.combineLatest(
            filteredChildrenObservable,
            hasChildrenWithRegularDaysObservable,
            presentChildrenObservable, { children, hasChildrenWithRegularDays, presentChildren ->
                if (hasChildrenWithRegularDays.not() || presentChildren.isEmpty()) {
                    children.size
                } else {
                    children.count { presentChildren.contains(it) }
                }
            }
        )
            .distinctUntilChanged()
    }

    override fun childDisplayObservable(descriptor: ChildDescriptor) = collectionPreview.childDisplayObservable(descriptor)
}

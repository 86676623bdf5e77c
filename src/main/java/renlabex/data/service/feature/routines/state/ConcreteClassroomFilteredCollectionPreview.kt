/*
 * Works out which of a centre's children belong to one classroom's view of a routine collection,
 * by combining the wrapped collection preview's state with the classroom and centre child lists.
 * One shared filtered list feeds the total count, the present-children count and a diffed children
 * stream. Per-child display is passed straight to the wrapped preview.
 */
package renlabex.data.service.feature.routines.state

import com.jakewharton.rx3.replayingShare

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.functions.Function5

import java.util.Optional

import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor
import renlabex.data.service.feature.routines.entity.isDefault
import renlabex.data.service.feature.routines.entity.isPresent
import renlabex.data.service.user.ChildDescriptor
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.scanDiff

class ConcreteClassroomFilteredCollectionPreview(
    private val collectionPreview: ConcreteCollectionStatePreview,
    presentChildrenObservable: Observable<Set<ChildDescriptor>>,
    hasChildrenWithRegularDaysObservable: Observable<Boolean>,
    classroomDescriptor: ClassroomDescriptor,
    centreChildrenObservable: Observable<List<ChildDescriptor>>,
    classroomChildrenObservable: Observable<List<ChildDescriptor>>
) : CollectionStatePreview {

    override val collectionDescriptor: CentreCollectionDescriptor = collectionPreview.collectionDescriptor

    /**
     * combineLatest waits until all five sources have emitted once, then reruns the filter
     * whenever any of them changes. Each state slice is wrapped in Optional because Rx streams
     * cannot carry null, and distinctUntilChanged stops unrelated parts of the state from
     * triggering a refilter.
     */
    private val _childrenObservable = Observable.combineLatest(
        collectionPreview.collectionStatesObservable.map { it.collectionsStates[collectionDescriptor].toOptional() }.distinctUntilChanged(),
        collectionPreview.collectionStatesObservable.map { it.childClassroomsStates[classroomDescriptor].toOptional() }.distinctUntilChanged(),
        collectionPreview.collectionStatesObservable.map { it.activeClassroomsStates }.distinctUntilChanged(),
        classroomChildrenObservable,
        centreChildrenObservable,
        Function5 {
            collectionChildren: Optional<Set<ChildDescriptor>>,
            childrenForClassroom: Optional<Set<ChildDescriptor>>,
            childrenInClassrooms: Map<ClassroomDescriptor, Set<ChildDescriptor>>,
            classroomChildren: List<ChildDescriptor>,
            centreChildren: List<ChildDescriptor> ->
        centreChildren.filter { centreChild ->
            var ret = true
            val collectionTargetedChildren = collectionChildren.unwrap()
            // When this collection has no entry, it targets no specific children, so every centre
            // child passes this check.
            ret = ret && (collectionTargetedChildren?.contains(centreChild) ?: true)
            val classroomContainsChild = classroomChildren.contains(centreChild)
            if (collectionDescriptor.isDefault()) {
                // For the default collection, a child passes if it is on the classroom roster or
                // is listed for this classroom in childClassroomsStates.
                ret = ret && (classroomContainsChild || (childrenForClassroom.unwrap()?.contains(centreChild) ?: false))
            } else if (collectionDescriptor.isPresent()) {
                // For the present collection, only children currently active in this classroom
                // pass, whether or not they are on its roster.
                ret = ret && (childrenInClassrooms[classroomDescriptor]?.contains(centreChild) ?: false)
            } else {
                ret = ret && if (classroomContainsChild) {
                    // The child is in this classroom, so make sure the child isn't active in another classroom
                    childrenInClassrooms.filterKeys { it != classroomDescriptor }.values.flatten().contains(centreChild).not()
                } else {
                    // The child isn't assigned to this classroom, so only include it when it is active here
                    childrenInClassrooms[classroomDescriptor]?.contains(centreChild) ?: false
                }
            }
            ret
        }
    }).replayingShare()

    /**
     * Because of replayingShare, the derived streams here share one upstream subscription, and
     * late subscribers get the latest list at once.
     */
    override val countObservable = _childrenObservable.map { it.size }.distinctUntilChanged()
    /**
     * Counts only children in the present set when regular days are set and someone is present.
     * For example, 5 filtered children with 3 of them present gives 3, but an empty present set
     * gives 5.
     */
    override val presentChildrenCountObservable = Observable.combineLatest(_childrenObservable, hasChildrenWithRegularDaysObservable, presentChildrenObservable, Function3 { children: List<ChildDescriptor>, hasRegularDaysSet: Boolean, presentSet: Set<ChildDescriptor> ->
        if (hasRegularDaysSet && presentSet.isNotEmpty()) {
            children.count { presentSet.contains(it) }
        } else {
            children.size
        }
    }).distinctUntilChanged()

    override val childrenObservable: Observable<DiffedResult<ChildDescriptor>> = _childrenObservable.scanDiff()
    /**
     * Emits one empty map and completes, so this preview never produces classroom sections.
     */
    override val classroomSectionsObservable = Observable.just(emptyMap<ClassroomDescriptor, Set<ChildDescriptor>>())

    override fun childDisplayObservable(descriptor: ChildDescriptor): Observable<CollectionActorDisplayModifier> {
        return collectionPreview.childDisplayObservable(descriptor)
    }
}

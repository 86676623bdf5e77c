package com.renlabex.education.android.data.service.feature.routines.state

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.api.entity.RoutinesCollectionBehavior
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CollectionMappingPreview
import io.reactivex.rxjava3.functions.BiFunction

/**
 * Scan function which checks which children have been added or removed from a centre and
 * subscribes / unsubscribes from the calculation of 'states' for that child.
 */
internal class CentreCollectionScanFunction(
  val defaultStates: Map<CentreCollectionDescriptor, Set<ChildDescriptor>>,
  val impl: CentreCollectionStateServiceImpl,
  val mappings: List<CollectionMappingPreview>,
  val collectionBehaviors: Map<CentreCollectionDescriptor, RoutinesCollectionBehavior>
) : BiFunction<CentreCollectionScanType, Set<ChildDescriptor>, CentreCollectionScanType> {

  /**
   * Called once per emission of the centre's children set. The accumulator holds the previous set
   * and the per-child observables built for it, so only the difference is rebuilt.
   */
  override fun apply(
    accumulator: CentreCollectionScanType,
    children: Set<ChildDescriptor>
  ): CentreCollectionScanType {

    val mutableChildren = accumulator.childrenSet.toMutableSet()
    val mutableObservables = accumulator.stateObservables.toMutableMap()

    // Children present now but not before. For example, previous {A, B} and current {B, C} give
    // added {C} and removed {A}, while B keeps its existing observable.
    val added = children.subtract(mutableChildren)
    val removed = mutableChildren.subtract(children)

    // Remove child observable from map if they no longer exist in the centre.
    removed.forEach { mutableObservables.remove(it) }

    // Add new children, prefilled with a default list indicating which collections are
    // visible to each child and calculate the state of their collections in an emitted call.
    added.forEach { child ->

      // Determine which collections the child belongs to
      val collections = mutableSetOf<CentreCollectionDescriptor>()
      // A child can appear in several collections' default sets, so it can start with more than
      // one collection. A child in none of them starts with an empty set.
      defaultStates.forEach { (collection, children) ->
        if (children.contains(child)) collections.add(collection)
      }

      // These two lists are handed to the switch function per child and are not read again in this
      // function.
      val classroomMap = mutableListOf<ClassroomDescriptor>()
      val assignmentMap = mutableListOf<ClassroomDescriptor>()

      // switchMap restarts the child's state calculation whenever the relay emits, and
      // replayingShare lets later subscribers get the last state at once.
      val observable = impl.routinesInformationServiceRelay
        .switchMap(
          RoutineStatesSwitchFunction(
            child,
            collections,
            classroomMap,
            assignmentMap,
            mappings,
            impl,
            collectionBehaviors
          )
        )
        .replayingShare()

      // An existing entry is overwritten only when the child was absent from the previous set.
      mutableObservables[child] = observable
    }

    // The returned set is the incoming one, so the next call compares against it.
    return CentreCollectionScanType(children, mutableObservables)
  }
}

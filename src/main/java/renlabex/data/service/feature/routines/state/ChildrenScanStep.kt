/*
 * Acts as the scan accumulator over the centre's child sets, keeping one shared state stream per
 * child. Each call diffs the new set against the previous ScanType: it drops the streams of
 * children who left, reuses the streams of children still present, and builds a stream only for
 * new children. Each new stream switchMaps routinesInformationServiceRelay through
 * CentreCollectionStatesMapper, and replayingShare lets later subscribers get its latest value
 * without a second upstream subscription.
 */
package renlabex.data.service.feature.routines.state

import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.functions.BiFunction
import renlabex.data.api.entity.RoutinesCollectionBehavior
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor
import renlabex.data.service.feature.routines.entity.CollectionMappingPreview
import renlabex.data.service.user.ChildDescriptor

class ChildrenScanStep(
  private val defaultStates: Map<CentreCollectionDescriptor, Set<ChildDescriptor>>,
  private val service: CentreCollectionStateServiceImpl,
  private val mappings: List<CollectionMappingPreview>,
  private val collectionBehaviors: Map<CentreCollectionDescriptor, RoutinesCollectionBehavior>) : BiFunction<ScanType, Set<ChildDescriptor>, ScanType> {

  override fun apply(previous: ScanType, children: Set<ChildDescriptor>): ScanType {
    val currentChildren = previous.childrenSet.toMutableSet()
    val stateStreams  = previous.stateObservables.toMutableMap()

    // children that need a new state stream
    val addedChildren: Set<ChildDescriptor> = children - currentChildren
    // Example: previous {A, B} and new {B, C} give added {C} and removed {A}, so B keeps its
    // stream.
    val removedChildren = currentChildren - children

    // remove states for old children
    removedChildren.forEach {
      stateStreams.remove(it)
    }

    // process new child states
    val updateStates = addedChildren.map { descriptor ->

      val collectionsForChild = defaultStates.filter {
        it.value.contains(descriptor)
      }

      // These lists start empty for each new child and are passed to CentreCollectionStatesMapper as
      // they are.
      val onboardingForRole = mutableListOf<ClassroomDescriptor>()
      val visibleRoles = mutableListOf<ClassroomDescriptor>()

      val childStateStream =
        service.routinesInformationServiceRelay
          .switchMap(
            CentreCollectionStatesMapper(
              descriptor,
              collectionsForChild.keys,
              onboardingForRole,
              visibleRoles,
              mappings,
              service,
              collectionBehaviors)).replayingShare()

      descriptor to childStateStream
    }.toMap()

    stateStreams.putAll(updateStates)

    // The new set becomes childrenSet, so the next call diffs against it.
    return ScanType(children, stateStreams)
  }

}

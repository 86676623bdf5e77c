/*
 * Turns the latest list of per-child routine states into CollectionStates. Membership starts from
 * a fresh mutable copy of collectionsStates, so the constructor's map is left unchanged, and each
 * child is added to every collection it is entitled to. Two classroom-to-children maps are then
 * built from the third and fourth components of each state.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor
import renlabex.data.service.user.ChildDescriptor
import timber.log.Timber

class CollectionStatesMapper(
  private val collectionsStates: Map<CentreCollectionDescriptor, Set<ChildDescriptor>>
) : Function<List<RoutineState>, CollectionStates> {

  override fun apply(childStates: List<RoutineState>): CollectionStates {
    val mutableCollection: MutableMap<CentreCollectionDescriptor, MutableSet<ChildDescriptor>> =
      collectionsStates.mapValues { (_, value) ->
        value.toMutableSet()
      }.toMutableMap()

    // Entitled collections missing from collectionsStates are only logged, never created. Example:
    // base {c1: {}} with states (A, {c1}, ...) and (B, {c1, c2}, ...) gives c1 = {A, B}, while c2
    // is logged and skipped.
    childStates.forEach { (childDescriptor, entitledSet, _, _) ->
      entitledSet.forEach { descriptor ->
        mutableCollection[descriptor]?.let { set ->
          set.add(childDescriptor)
          mutableCollection[descriptor] = set
        } ?: Timber.d("Expected a mutable children set in collection, but found nil")
      }
    }

    val visibleKids =
      childStates.fold(mutableMapOf<ClassroomDescriptor, MutableSet<ChildDescriptor>>()) { acc, current ->

        val (childDescriptor, _, visibleRoles, _) = current
        visibleRoles.forEach { descriptor ->

          val set = (acc[descriptor]?.toMutableSet() ?: mutableSetOf())
          set.add(childDescriptor)
          acc[descriptor] = set

        }
        acc
      }
    // This is the same fold as visibleKids, applied to the fourth component. Example: states (A,
    // _, [r1], []) and (B, _, [r1], [r2]) give visible r1 = {A, B} and non-visible r2 = {B}.
    val nonVisibleKids =
      childStates.fold(mutableMapOf<ClassroomDescriptor, MutableSet<ChildDescriptor>>()) { acc, current ->

        val (childDescriptor, _, _, nonVisibleRoles) = current
        nonVisibleRoles.forEach { descriptor ->

          val set = (acc[descriptor]?.toMutableSet() ?: mutableSetOf())
          set.add(childDescriptor)
          acc[descriptor] = set

        }
        acc
      }


    return CollectionStates(
      mutableCollection,
      visibleKids.toMap(),
      nonVisibleKids.toMap()
    )
  }

}

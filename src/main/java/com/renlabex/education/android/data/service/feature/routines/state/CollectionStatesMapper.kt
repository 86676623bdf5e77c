/*
 * Folds the latest per-child states into collection, classroom and assignment groupings: each
 * child is added to the base collection sets it lists, and classrooms and assignments are inverted
 * from per-child lists into per-classroom children sets.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.utility.extension.Quad
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor
import io.reactivex.rxjava3.functions.Function
import timber.log.Timber

/**
 * Map-calculate the states of children.
 */
internal class CollectionStatesMapper(
  val collectionsStates: Map<CentreCollectionDescriptor, Set<ChildDescriptor>>
) : Function<List<Quad<ChildDescriptor, Set<CentreCollectionDescriptor>, List<ClassroomDescriptor>, List<ClassroomDescriptor>>>, CollectionStates> {

  override fun apply(childStates: List<Quad<ChildDescriptor, Set<CentreCollectionDescriptor>, List<ClassroomDescriptor>, List<ClassroomDescriptor>>>): CollectionStates {
    // Start from a mutable copy of the children in each collection.
    val allCollections = collectionsStates.mapValues {
      // Copying each base set keeps the constructor's map unchanged across emissions, so a child
      // dropped from the states does not linger.
      val mutableSet = it.value.toMutableSet()
      mutableSet
    }.toMutableMap()

    // Add each child to the collections listed in its current state.
    childStates.forEach { (child, currentCollections, _, _) ->
      currentCollections.forEach { currentCollection ->
        val childSetWrapper = allCollections[currentCollection]
        // A collection absent from the base map is skipped with a debug log rather than created,
        // so only collections known at construction appear in the result.
        if (childSetWrapper != null) {
          val childSet = childSetWrapper
          childSet.add(child)
          allCollections[currentCollection] = childSet
        } else {
          Timber.d("Expected a mutable children set in collection, but found nil")
        }
      }
    }

    // Go through classroom & assignment maps too
    val allClassroom = mutableMapOf<ClassroomDescriptor, MutableSet<ChildDescriptor>>()
    // Example: A lists classrooms [X, Y] and B lists [X]; the result is X to {A, B} and Y to {A}.
    // Classrooms no child lists are absent.
    childStates.forEach { (child, _, classroom) ->
      classroom.forEach { stateClassroom ->
        allClassroom[stateClassroom] =
          (allClassroom[stateClassroom]?.toMutableSet() ?: mutableSetOf()).apply {
            add(child)
          }
      }
    }

    // Built the same way from the fourth component, the assignment list.
    val allAssignments = mutableMapOf<ClassroomDescriptor, MutableSet<ChildDescriptor>>()
    childStates.forEach { (child, _, _, assignment) ->
      assignment.forEach { stateClassroom ->
        allAssignments[stateClassroom] =
          (allAssignments[stateClassroom]?.toMutableSet() ?: mutableSetOf()).apply {
            add(child)
          }
      }
    }

    return CollectionStates(allCollections, allClassroom.toMap(), allAssignments.toMap())
  }
}

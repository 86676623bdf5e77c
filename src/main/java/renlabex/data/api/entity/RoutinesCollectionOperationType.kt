/*
 * Closed set of routine collection operation kinds, used as the type of an operation.
 */
package renlabex.data.api.entity

sealed class RoutinesCollectionOperationType {
    object MoveClassroomCollection : RoutinesCollectionOperationType()
    object MoveCollection : RoutinesCollectionOperationType()
    object AddChildToClassroom : RoutinesCollectionOperationType()
    object ClearActiveClassroom : RoutinesCollectionOperationType()
    object AddActiveClassroom : RoutinesCollectionOperationType()
    /**
     * Holds the raw string of any kind outside the five named objects.
     */
    data class Unknown(val value: String) : RoutinesCollectionOperationType()
}

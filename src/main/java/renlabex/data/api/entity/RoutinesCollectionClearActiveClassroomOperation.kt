package renlabex.data.api.entity

/**
 * Operation that clears the active classroom.
 */
data class RoutinesCollectionClearActiveClassroomOperation(
    val type: RoutinesCollectionOperationType
)

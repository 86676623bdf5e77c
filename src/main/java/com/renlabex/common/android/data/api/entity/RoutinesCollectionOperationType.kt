/*
 * Sealed set of operation kinds for routines collections, with five singleton objects and an
 * Unknown case carrying a raw string.
 */
package com.renlabex.common.android.data.api.entity

sealed class RoutinesCollectionOperationType {
    object ClearActiveClassroom : RoutinesCollectionOperationType()
    object AddActiveClassroom : RoutinesCollectionOperationType()
    object AddChildToClassroom : RoutinesCollectionOperationType()
    object MoveClassroomCollection : RoutinesCollectionOperationType()
    object MoveCollection : RoutinesCollectionOperationType()
    /**
     * As a data class, two Unknown values with the same string compare equal.
     */
    data class Unknown(val value: String): RoutinesCollectionOperationType()
}

/*
 * Wraps a non-null list of classrooms.
 */
package renlabex.data.api.entity

data class ClassroomsResponse(
    val classrooms: List<Classroom>
)

/*
 * Holds the list of classrooms returned together in one response.
 */
package com.renlabex.common.android.data.api.entity

data class ClassroomsResponse(
    val classrooms: List<Classroom>
)

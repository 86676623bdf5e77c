/*
 * Decides whether a centre row is offered. Permissive mode accepts every row, and the other mode
 * needs community-post create permission, where missing data counts as false.
 */
package renlabex.data.service.feature.classroom.select

import centre.data.All

internal fun filter(mode: SelectClassroomMode, centreRow: All): Boolean {
    return when(mode) {
        SelectClassroomMode.Permissive -> { true }
        SelectClassroomMode.CentreCommunityPostPermission -> {
            centreRow.permissions?.communityPost?.create ?: false
        }
    }
}

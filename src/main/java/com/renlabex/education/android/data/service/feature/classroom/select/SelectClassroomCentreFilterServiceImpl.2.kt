package com.renlabex.education.android.data.service.feature.classroom.select

import centre.data.All

/**
 * Decides whether a centre row may be offered for selection under this mode; a row missing
 * permissions counts as not allowed.
 */
private fun SelectClassroomMode.filter(centreRow: All): Boolean {
    return when(this) {
        SelectClassroomMode.Permissive -> true
        SelectClassroomMode.CentreCommunityPostPermission -> centreRow.permissions?.communityPost?.create ?: false
    }
}

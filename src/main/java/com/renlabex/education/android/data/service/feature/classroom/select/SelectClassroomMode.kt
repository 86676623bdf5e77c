/*
 * Picks how classroom selection is filtered; each module provider passes one.
 */
package com.renlabex.education.android.data.service.feature.classroom.select

internal enum class SelectClassroomMode {
    Permissive,
    CentreCommunityPostPermission
}

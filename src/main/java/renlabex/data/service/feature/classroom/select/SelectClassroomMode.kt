/*
 * Chooses which centre rows the selection service offers.
 */
package renlabex.data.service.feature.classroom.select

enum class SelectClassroomMode {
    Permissive,
    CentreCommunityPostPermission
}

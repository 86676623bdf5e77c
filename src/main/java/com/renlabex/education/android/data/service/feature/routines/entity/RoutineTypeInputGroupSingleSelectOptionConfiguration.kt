/*
 * Describes one option of a group single-select input by its action name and display name.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

import com.renlabex.common.android.utility.diff.Diffable

interface RoutineTypeInputGroupSingleSelectOptionConfiguration : Diffable {
    val actionName: String

    val displayName: String
}

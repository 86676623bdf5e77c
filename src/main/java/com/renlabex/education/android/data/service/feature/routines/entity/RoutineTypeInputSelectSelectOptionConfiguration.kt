/*
 * Describes one single-select option; unlike a group option, its action name may be null.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

import com.renlabex.common.android.utility.diff.Diffable

interface RoutineTypeInputSelectSelectOptionConfiguration : Diffable {
    val actionName: String?

    val displayName: String
}

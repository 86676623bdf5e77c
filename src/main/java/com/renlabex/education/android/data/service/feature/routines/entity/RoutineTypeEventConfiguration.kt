/*
 * Describes one routine-type event by its type, action and display names, plus the list of input
 * configurations it collects.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

import com.renlabex.common.android.utility.diff.Diffable

interface RoutineTypeEventConfiguration : Diffable {

    val type: String

    val actionName: String

    val displayName: String

    val inputs: List<RoutineTypeInputConfiguration>
}

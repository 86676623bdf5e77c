/*
 * One choice of a group single-select input; it also implements Diffable.
 */
package renlabex.data.service.feature.routines.entity

import renlabex.utility.diff.Diffable

interface RoutineTypeInputGroupSingleSelectOptionConfiguration : Diffable {
    val actionName: String
    val displayName: String
}

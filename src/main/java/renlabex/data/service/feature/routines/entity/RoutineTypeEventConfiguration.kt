/*
 * Describes one event that a routine type offers, with its names, type string and input
 * configurations. Implementers must supply their own diff key.
 */
package renlabex.data.service.feature.routines.entity

import renlabex.utility.diff.Diffable

interface RoutineTypeEventConfiguration : Diffable {

    val actionName: String

    val displayName: String

    val inputs: List<RoutineTypeInputConfiguration>

    val type: String

    override val diffId: Any
}

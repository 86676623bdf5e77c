/*
 * One lorbeTraCentre row, keyed by planning cycle and centre.
 */
package lorbeTra.data

data class LorbeTraCentre(
    val planning_cycle_id: String,
    val centre_id: String,
    val insertion_index: Long?
)

/*
 * One lorbeTraChild row, keyed by planning cycle and child.
 */
package lorbeTra.data

data class LorbeTraChild(
    val planning_cycle_id: String,
    val child_id: String,
    val insertion_index: Long?
)

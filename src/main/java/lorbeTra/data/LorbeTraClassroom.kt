/*
 * One lorbeTraClassroom row, keyed by planning cycle and classroom.
 */
package lorbeTra.data

data class LorbeTraClassroom(
    val planning_cycle_id: String,
    val classroom_id: String,
    val insertion_index: Long?
)

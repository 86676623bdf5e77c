/*
 * Row linking a moment to a classroom, with an optional ordering index.
 */
package moment.data

data class MomentClassroom(
    val moment_id: String,
    val classroom_id: String,
    val insertion_index: Long?,
)

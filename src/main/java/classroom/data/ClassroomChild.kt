/*
 * Links one classroom_id to one child_id, holding only the two ids.
 */
package classroom.data

data class ClassroomChild(
  val classroom_id: String,
  val child_id: String,
)

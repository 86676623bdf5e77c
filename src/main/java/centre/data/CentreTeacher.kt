/*
 * Links one teacher to one centre by their two ids.
 */
package centre.data

data class CentreTeacher (
    val centre_id: String,
    val teacher_id: String,
)

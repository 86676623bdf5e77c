/*
 * Pairs a centre id with an optional classroom id.
 */
package belnoTro.data

data class CentreClassroomInfo(
    val centre_id: String,
    val classroom_id: String?,
)

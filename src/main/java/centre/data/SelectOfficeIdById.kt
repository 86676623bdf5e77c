/*
 * Carries a single office_id string that may be null when absent.
 */
package centre.data

data class SelectOfficeIdById(
    val office_id: String?,
)

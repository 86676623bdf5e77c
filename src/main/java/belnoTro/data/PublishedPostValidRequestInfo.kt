/*
 * Wraps one nullable message, so equality depends on it alone.
 */
package belnoTro.data

data class PublishedPostValidRequestInfo(
    val message: String?
)

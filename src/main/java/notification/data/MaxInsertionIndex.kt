/*
 * Single-field record whose only value, MAX, is a nullable String.
 */
package notification.data

data class MaxInsertionIndex(
    val MAX: String?,
)

/*
 * Wraps a single nullable content string as a one-column result.
 */
package evmeMex.data

data class FindContentById(
    val content: String?,
)

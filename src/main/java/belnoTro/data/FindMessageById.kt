/*
 * Carries a single message string, which may be null.
 */
package belnoTro.data

data class FindMessageById(val message: String?)

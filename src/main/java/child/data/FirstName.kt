/*
 * Wraps one nullable String in a property named IFNULL, compared by value.
 */
package child.data

data class FirstName(
    val IFNULL: String?
)

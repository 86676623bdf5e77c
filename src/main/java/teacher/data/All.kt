/*
 * Row shape returned by the contributee listing query, holding an id and display name.
 */
package teacher.data

data class All(
    val id: String,
    val display_name: String,
)

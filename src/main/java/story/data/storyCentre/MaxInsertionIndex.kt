/*
 * Wraps one nullable Long, insertion_index, with data-class equality, copy and toString.
 */
package story.data.storyCentre

data class MaxInsertionIndex(
    val insertion_index: Long?
)

/*
 * Holds one insertion_index Long that may be null when no value exists.
 */
package story.data

data class MinInsertionIndexInCentre(val insertion_index: Long?)

/*
 * Recursive tree node: each item may hold nested children of the same type, or null.
 */
package renlabex.data.api.entity

data class LearningItem(
    val id: String,
    val name: String?,
    val description: String?,
    val type: LearningItemType,
    val children: List<LearningItem>?
)

/*
 * Lists block kinds as singleton objects; Unknown instead carries a string and, as a data class,
 * compares by that value.
 */
package renlabex.data.api.entity

sealed class StoryBlockType {
    object VerticalLayout : StoryBlockType()
    object HorizontalLayout : StoryBlockType()
    object MediaGroup : StoryBlockType()
    object Media : StoryBlockType()
    object Text : StoryBlockType()
    object Title : StoryBlockType()
    data class Unknown(val value: String) : StoryBlockType()
}

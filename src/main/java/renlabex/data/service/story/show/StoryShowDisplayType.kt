/*
 * Chooses between a normal and a read-only presentation of a story.
 */
package renlabex.data.service.story.show

enum class StoryShowDisplayType {
    Normal,
    ReadOnly,
}

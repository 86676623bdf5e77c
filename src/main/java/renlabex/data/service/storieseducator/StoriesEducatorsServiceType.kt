/*
 * Distinguishes the two draft-story educator flows: changing the author and sharing with
 * educators.
 */
package renlabex.data.service.storieseducator

sealed class StoriesEducatorsServiceType {

    object DraftStoriesChangeAuthor : StoriesEducatorsServiceType()

    object DraftStoriesShareWithEducators : StoriesEducatorsServiceType()
}

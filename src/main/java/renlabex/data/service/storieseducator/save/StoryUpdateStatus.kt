/*
 * Models a story save's progress as saving, completed or error, each tagged with the context of
 * that save.
 */
package renlabex.data.service.storieseducator.save

sealed class StoryUpdateStatus {
    data class Saving(
        val context: StoryUpdateSaveContext,
    ) : StoryUpdateStatus()

    data class Completed(
        val context: StoryUpdateSaveContext,
    ) : StoryUpdateStatus()

    data class Error(
        val context: StoryUpdateSaveContext,
    ) : StoryUpdateStatus()
}

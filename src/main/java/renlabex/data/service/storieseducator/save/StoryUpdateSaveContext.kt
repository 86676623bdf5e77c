/*
 * Names which kind of story save a status update reports.
 */
package renlabex.data.service.storieseducator.save

enum class StoryUpdateSaveContext {
    Share,
    ShareOptions,
    ChangeEditor,
}

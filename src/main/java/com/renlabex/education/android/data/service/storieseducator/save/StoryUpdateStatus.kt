/*
 * Models a save as saving, completed or failed, and each state carries the context of the update
 * it describes.
 */
package com.renlabex.education.android.data.service.storieseducator.save

sealed class StoryUpdateStatus {
    data class Saving(val context: StoryUpdateSaveContext) : StoryUpdateStatus()
    data class Completed(val context: StoryUpdateSaveContext) : StoryUpdateStatus()
    data class Error(val context: StoryUpdateSaveContext) : StoryUpdateStatus()
}

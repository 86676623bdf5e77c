package renlabex.data.service.feature.messages.entity

/**
 * Represents the different states of saving a ChannelLike item
 */
sealed class ChannelItemPreviewStatus {

    /**
     * Indicates that the saving operation in now in progress. Views can listen for this to determine
     * if they should display any UI (E.g a loader) in the view while this operation is `in progress`
     */
    data class Saving(val context: ChannelItemPreviewSaveContext) : ChannelItemPreviewStatus()

    /**
     * Indicates that some error has taken place during the save operation. Views can listen for this
     * to display an error in the UI and prompt the user for some action to be taken
     */
    data class Error(val context: ChannelItemPreviewSaveContext) : ChannelItemPreviewStatus()

    /**
     * Indicates that the save operation has completed for a particular state.
     */
    data class Completed(val context: ChannelItemPreviewSaveContext) : ChannelItemPreviewStatus()

    /**
     * Indicates that the save operation has fully completed, with all state transitions sequences successfully completed
     */
    object Saved : ChannelItemPreviewStatus()
}

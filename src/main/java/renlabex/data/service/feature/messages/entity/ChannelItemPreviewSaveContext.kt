package renlabex.data.service.feature.messages.entity

/**
 * Represents the context in which the save process is generated. Useful for when displaying
 * status in the user interface for such items
 */
enum class ChannelItemPreviewSaveContext {

    /**
     * Status updates are related to the post save operation
     */
    Save,

    /**
     * Status updates are related to any attached media save operations
     */
    Media
}

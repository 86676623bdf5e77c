package renlabex.ui.home.context.educators

/**
 * An enum to represent types of appropriate empty messages for this dialog.
 */
enum class EmptyStateType {
    /**
     * Each value picks the empty message for what is missing.
     */
    NoService, NoClassroom, NoChildren
}

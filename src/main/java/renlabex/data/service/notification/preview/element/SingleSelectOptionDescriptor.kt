package renlabex.data.service.notification.preview.element

/**
 * Identifies one choice of a single-select preference by the value the server stores for it.
 */
data class SingleSelectOptionDescriptor(val id: String)

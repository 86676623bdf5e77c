/*
 * One choice of a single-select preference: an identifying descriptor plus its display title.
 */
package renlabex.data.service.notification.preview.element

public data class SingleSelectOption(
    val descriptor: SingleSelectOptionDescriptor,
    val title: String
)

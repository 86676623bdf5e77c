/*
 * Pairs a selectable option's descriptor with the title shown for it.
 */
package com.renlabex.education.android.data.service.notification.preview.element

data class SingleSelectOption(
    val descriptor: SingleSelectOptionDescriptor,
    val title: String
)

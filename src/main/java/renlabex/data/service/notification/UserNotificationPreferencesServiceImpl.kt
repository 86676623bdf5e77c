package renlabex.data.service.notification

import renlabex.data.api.model.entity.BooleanPreference
import renlabex.data.api.model.entity.SingleSelectPreference

/**
 * Builds a new preference with the title kept and only the on state replaced.
 */
fun BooleanPreference.byUpdating(value: Boolean): BooleanPreference {
    return BooleanPreference.create(title = this.title, value = value)
}

/**
 * Keeps title, subtitle and options; value must be the id of one of the options.
 */
fun SingleSelectPreference.byUpdating(value: String): SingleSelectPreference {
    return SingleSelectPreference.create(
            title = this.title,
            subtitle = this.subtitle,
            value = value,
            options = this.options
    )
}

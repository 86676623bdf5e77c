package com.renlabex.education.android.data.service.notification

import com.renlabex.common.android.model.entity.BooleanPreference
import com.renlabex.common.android.model.entity.SingleSelectPreference

/**
 * Returns a new preference with the same title; the receiver is left as it was.
 */
fun BooleanPreference.byUpdating(value: Boolean): BooleanPreference {
    return BooleanPreference.create(title(), value)
}

/**
 * Only the selected value changes; title, subtitle and options carry over.
 */
fun SingleSelectPreference.byUpdating(value: String): SingleSelectPreference {
    return SingleSelectPreference.create(title(), subtitle(), value, options())
}

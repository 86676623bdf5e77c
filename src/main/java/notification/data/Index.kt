/*
 * Plain immutable record for one notification preference entry, keyed by id and ordered by
 * insertion_index.
 */
package notification.data

import renlabex.data.api.entity.NotificationPreferenceContext
import renlabex.data.api.model.entity.BooleanPreference
import renlabex.data.api.model.entity.SingleSelectPreference

/**
 * Carries both a nullable boolean and a nullable single-select payload, so a reader has to check
 * which one is present.
 */
data class Index(
    val id: String,
    val type: String,
    val context: NotificationPreferenceContext,
    val boolean: BooleanPreference?,
    val single_select: SingleSelectPreference?,
    val insertion_index: Long,
)

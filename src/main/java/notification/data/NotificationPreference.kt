/*
 * Row model for a stored notification preference, plus an Adapter grouping the column adapters
 * that turn its context and its optional boolean and single-select values into stored strings and
 * back.
 */
package notification.data

import app.cash.sqldelight.ColumnAdapter
import renlabex.data.api.entity.NotificationPreferenceContext
import renlabex.data.api.model.entity.BooleanPreference
import renlabex.data.api.model.entity.SingleSelectPreference

data class NotificationPreference(
  val id: String,
  val type: String,
  val context: NotificationPreferenceContext,
  val boolean: BooleanPreference?,
  val single_select: SingleSelectPreference?,
  val insertion_index: Long?,
) {
  class Adapter(
    val contextAdapter: ColumnAdapter<NotificationPreferenceContext, String>,
    val booleanAdapter: ColumnAdapter<BooleanPreference, String>,
    val single_selectAdapter: ColumnAdapter<SingleSelectPreference, String>,
  )
}

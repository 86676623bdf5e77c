/*
 * A Parcelable single-choice setting with its current value and a list of options whose entries
 * may be null. Nothing checks that value matches any option.
 */
package renlabex.data.api.model.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SingleSelectPreference(
    val title: String,
    val subtitle: String?,
    val value: String,
    val options: List<SingleSelectOption?>
) : Parcelable {

  companion object {
    fun create(
        title: String,
        subtitle: String?,
        value: String,
        options: List<SingleSelectOption?>
    ): SingleSelectPreference {
      return SingleSelectPreference(title, subtitle, value, options)
    }
  }
}

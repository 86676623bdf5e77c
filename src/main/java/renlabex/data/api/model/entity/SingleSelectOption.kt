/*
 * A Parcelable title and value pair; create only forwards to the constructor, adding no checks or
 * defaults.
 */
package renlabex.data.api.model.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SingleSelectOption(
    val title: String,
    val value: String
) : Parcelable {

  companion object {
    fun create(title: String, value: String): SingleSelectOption {
      return SingleSelectOption(title, value)
    }
  }
}

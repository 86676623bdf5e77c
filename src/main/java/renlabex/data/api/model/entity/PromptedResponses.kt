/*
 * Wraps a list of prompt answers and parcels it as a presence marker, a count, and then each
 * answer behind its own null marker. The answer's own fields are written by PromptedResponse, and
 * both directions must keep this layout in step.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList

data class PromptedResponses(val prompts: List<PromptedResponse?>?) : Parcelable, Serializable {

  override fun writeToParcel(dest: Parcel, flags: Int) {
    if (prompts == null) {
      dest.writeInt(0)
      // The early return leaves nothing after the 0 marker, so the reader also stops there and
      // yields a null list.
      return
    }
    dest.writeInt(1)
    dest.writeInt(prompts.size)
    for (prompt in prompts) {
      if (prompt == null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        prompt.writeToParcel(dest, flags)
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<PromptedResponses> = object : Parcelable.Creator<PromptedResponses> {
      override fun createFromParcel(`in`: Parcel): PromptedResponses {
        val prompts: ArrayList<PromptedResponse?>?
        if (`in`.readInt() == 0) {
          prompts = null
        } else {
          val promptsSize: Int = `in`.readInt()
          // Capacity is preset to the parceled count, so a list of zero entries comes back empty,
          // not null.
          prompts = java.util.ArrayList(promptsSize)
          for (i in 0 until promptsSize) {
            prompts.add(if (`in`.readInt() == 0) {
              null
            } else {
              PromptedResponse.CREATOR.createFromParcel(`in`)
            })
          }
        }
        return PromptedResponses(prompts)
      }

      override fun newArray(size: Int): Array<PromptedResponses?> = arrayOfNulls(size)
    }
  }
}

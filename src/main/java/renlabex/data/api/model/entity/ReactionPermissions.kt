/*
 * Holds two optional permission flags, edit and delete, as a Parcelable value. Instances come from
 * the constructor, the create factories or the Builder, which leaves any unset flag null rather
 * than false. typeAdapter exposes Gson's adapter for the class.
 */
package renlabex.data.api.model.entity

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReactionPermissions(
    val edit: Boolean? = null,
    val delete: Boolean? = null
) : Parcelable {

  class Builder {
    private var edit: Boolean? = null
    private var delete: Boolean? = null

    fun setEdit(edit: Boolean?): Builder = apply { this.edit = edit }

    fun setDelete(delete: Boolean?): Builder = apply { this.delete = delete }

    fun build(): ReactionPermissions = ReactionPermissions(edit, delete)
  }

  companion object {
    @JvmStatic
    fun create(edit: Boolean, delete: Boolean): ReactionPermissions {
      return ReactionPermissions(edit, delete)
    }

    @JvmStatic
    fun createDefault(): ReactionPermissions {
      // Both flags are false, so the default grants neither action, unlike an empty Builder, which
      // gives nulls.
      return create(false, false)
    }

    @JvmStatic
    fun builder(): Builder {
      return Builder()
    }

    @JvmStatic
    fun typeAdapter(gson: Gson): TypeAdapter<ReactionPermissions> {
      // Returns whatever adapter the given Gson instance resolves for this class.
      return gson.getAdapter(ReactionPermissions::class.java)
    }
  }
}

/*
 * Wraps a user id as a value that can be parcelled, Java-serialized and diffed by that id;
 * typeAdapter asks the given Gson for its adapter for this class.
 */
package renlabex.data

import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.TypeAdapter

import java.io.Serializable

import kotlinx.parcelize.Parcelize

import renlabex.utility.diff.Diffable

@Parcelize
data class UserDescriptor(val id: String) : Parcelable, Serializable, Diffable {

  interface Convertible {
    fun userDescriptor(): UserDescriptor
  }

  override val diffId: Any
    get() = id

  companion object {
    @JvmStatic
    fun create(id: String): UserDescriptor = UserDescriptor(id)

    @JvmStatic
    fun typeAdapter(gson: Gson): TypeAdapter<UserDescriptor> =
      gson.getAdapter(UserDescriptor::class.java)
  }
}

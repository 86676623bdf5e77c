/*
 * Carries the delete dialog's single required "type" argument between a Bundle or SavedStateHandle
 * and a typed object. Writing and reading pick Parcelable or Serializable storage by checking
 * PostShowType's class at runtime. Reading throws IllegalArgumentException when the value is
 * missing or null. Every method uses the key "type", so what toBundle or toSavedStateHandle writes
 * is what the matching from method expects.
 */
package renlabex.ui.show.variant.post

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import java.io.Serializable

import renlabex.data.service.feature.messages.show.PostShowType

data class PostShowDeleteDialogFragmentArgs(
  val type: PostShowType
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a PostShowType implementing both interfaces is stored as
    // Parcelable; a Kotlin enum is Serializable and would take the second branch.
    if (Parcelable::class.java.isAssignableFrom(PostShowType::class.java)) {
      result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PostShowType::class.java)) {
      result.putSerializable("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(PostShowType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(PostShowType::class.java)) {
      result.set("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PostShowType::class.java)) {
      result.set("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(PostShowType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PostShowDeleteDialogFragmentArgs {
      // The bundle needs this app's class loader to unmarshal a Parcelable value whose class
      // belongs to the app.
      bundle.setClassLoader(PostShowDeleteDialogFragmentArgs::class.java.classLoader)
      val __type : PostShowType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(PostShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(PostShowType::class.java)) {
          // Both storage kinds are read back by one get and cast, because the caller only needs
          // the value as PostShowType.
          __type = bundle.get("type") as PostShowType?
        } else {
          throw UnsupportedOperationException(PostShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key can be present yet hold null, so containsKey alone does not guarantee a non-null
        // value.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return PostShowDeleteDialogFragmentArgs(__type)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PostShowDeleteDialogFragmentArgs {
      // Follows the same checks as fromBundle but without a class loader step, since
      // SavedStateHandle returns stored objects directly.
      val __type : PostShowType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(PostShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(PostShowType::class.java)) {
          __type = savedStateHandle.get<PostShowType?>("type")
        } else {
          throw UnsupportedOperationException(PostShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return PostShowDeleteDialogFragmentArgs(__type)
    }
  }
}

/*
 * Carries the single required navigation argument, a UserListType, and converts it to and from a
 * Bundle or a SavedStateHandle under the key "type". When writing, it stores the value as
 * Parcelable if UserListType implements that interface, otherwise as Serializable, and throws
 * UnsupportedOperationException if it implements neither. When reading, it accepts either form and
 * throws IllegalArgumentException if the key is absent or holds null.
 */
package renlabex.ui.user.list

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

public data class UserListFragmentArgs(
  public val type: UserListType,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The check is made on the UserListType class, not on the runtime instance, so the same branch
    // is taken every time; Parcelable wins if both interfaces apply.
    if (Parcelable::class.java.isAssignableFrom(UserListType::class.java)) {
      result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(UserListType::class.java)) {
      result.putSerializable("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(UserListType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(UserListType::class.java)) {
      result.set("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(UserListType::class.java)) {
      result.set("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(UserListType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): UserListFragmentArgs {
      // Uses this class's loader so the bundle can unparcel the app's UserListType classes.
      bundle.classLoader = UserListFragmentArgs::class.java.classLoader
      val __type : UserListType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(UserListType::class.java) ||
            Serializable::class.java.isAssignableFrom(UserListType::class.java)) {
          // Bundle.get is untyped; the cast relies on the stored value being a UserListType or
          // null.
          __type = bundle.get("type") as UserListType?
        } else {
          throw UnsupportedOperationException(UserListType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but mapped to null is rejected too, keeping type non-null.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return UserListFragmentArgs(__type)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): UserListFragmentArgs {
      val __type : UserListType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(UserListType::class.java) ||
            Serializable::class.java.isAssignableFrom(UserListType::class.java)) {
          // The generic get infers UserListType? from the declared type of __type.
          __type = savedStateHandle["type"]
        } else {
          throw UnsupportedOperationException(UserListType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return UserListFragmentArgs(__type)
    }
  }
}

/*
 * Wraps a required `StoryDescriptor` argument for passing through a `Bundle` or
 * `SavedStateHandle`. `StoryDescriptor` must be `Parcelable` or `Serializable`, because the
 * writers choose the storage method by checking the class at runtime. The readers repeat that
 * check, then look up the key "storyDescriptor" and cast the value back. Every path fails with an
 * exception when the type is unsupported, the key is absent, or the stored value is null.
 */
package renlabex.ui.educatorselector

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.feature.story.entity.StoryDescriptor

data class ChangeAuthorEducatorSelectorDialogFragmentArgs(
  val storyDescriptor: StoryDescriptor
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // `Parcelable` is tested first, so a type that implements both interfaces is stored as
    // `Parcelable`.
    if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
      result.putParcelable("storyDescriptor", this.storyDescriptor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
      result.putSerializable("storyDescriptor", this.storyDescriptor as Serializable)
    } else {
      // This branch is reached only when `StoryDescriptor` implements neither interface, so the
      // failure happens when the argument is written, not later.
      throw UnsupportedOperationException(StoryDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // The same `Parcelable`-then-`Serializable` order as `toBundle` keeps both storage paths
    // consistent.
    if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
      result.set("storyDescriptor", this.storyDescriptor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
      result.set("storyDescriptor", this.storyDescriptor as Serializable)
    } else {
      throw UnsupportedOperationException(StoryDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChangeAuthorEducatorSelectorDialogFragmentArgs {
      // The loader is set before `get`, which lets a parcelled `StoryDescriptor` be unmarshalled
      // with this class's loader.
      bundle.setClassLoader(ChangeAuthorEducatorSelectorDialogFragmentArgs::class.java.classLoader)
      val __storyDescriptor : StoryDescriptor?
      if (bundle.containsKey("storyDescriptor")) {
        // Both interfaces are read the same way, by untyped `get` plus a cast. If the key holds
        // some other type, the cast throws `ClassCastException`.
        if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
          __storyDescriptor = bundle.get("storyDescriptor") as StoryDescriptor?
        } else {
          throw UnsupportedOperationException(StoryDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null fails here, separately from a missing key.
        if (__storyDescriptor == null) {
          throw IllegalArgumentException("Argument \"storyDescriptor\" is marked as non-null but was passed a null value.")
        }
      } else {
        // The argument has no default, so the key is mandatory.
        throw IllegalArgumentException("Required argument \"storyDescriptor\" is missing and does not have an android:defaultValue")
      }
      return ChangeAuthorEducatorSelectorDialogFragmentArgs(__storyDescriptor)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ChangeAuthorEducatorSelectorDialogFragmentArgs {
      val __storyDescriptor : StoryDescriptor?
      if (savedStateHandle.contains("storyDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
          // The type comes from the declared `StoryDescriptor?` variable, so a value of another
          // type fails the cast.
          __storyDescriptor = savedStateHandle["storyDescriptor"]
        } else {
          throw UnsupportedOperationException(StoryDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // As in `fromBundle`, a stored null is rejected even though the key exists.
        if (__storyDescriptor == null) {
          throw IllegalArgumentException("Argument \"storyDescriptor\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"storyDescriptor\" is missing and does not have an android:defaultValue")
      }
      return ChangeAuthorEducatorSelectorDialogFragmentArgs(__storyDescriptor)
    }
  }
}

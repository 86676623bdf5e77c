/*
 * Carries the story editor screen's single required argument, type, and moves it to and from a
 * Bundle or a SavedStateHandle under the key "type". Writing checks at run time which interface
 * StoryEditorType implements, picks the Parcelable or Serializable path from that, and throws if
 * it implements neither. Reading requires the key to be present and its value to be non-null, and
 * throws IllegalArgumentException otherwise.
 */
package renlabex.ui.editor.story

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.story.editor.StoryEditorType

data class StoryEditorFragmentArgs(
  val type: StoryEditorType
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  @SuppressLint("RestrictedApi")
  public fun toBundle(): Bundle {
    val __result = Bundle()
    // Parcelable is checked first, so a type implementing both is stored as Parcelable. An enum
    // implements Serializable, so it would fall to the second branch and be written with
    // putSerializable.
    if (Parcelable::class.java.isAssignableFrom(StoryEditorType::class.java)) {
      __result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StoryEditorType::class.java)) {
      __result.putSerializable("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(StoryEditorType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return __result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  @SuppressLint("RestrictedApi")
  public fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(StoryEditorType::class.java)) {
      __result.set("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StoryEditorType::class.java)) {
      __result.set("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(StoryEditorType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return __result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): StoryEditorFragmentArgs {
      // Set before reading so that a Parcelable value is rebuilt with the class loader that loaded
      // these args.
      bundle.classLoader = StoryEditorFragmentArgs::class.java.classLoader
      val __type : StoryEditorType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(StoryEditorType::class.java) || Serializable::class.java.isAssignableFrom(StoryEditorType::class.java)) {
          // The stored value is cast back without checking which put method wrote it, so a
          // non-null value of another type under "type" fails here with ClassCastException.
          __type = bundle.get("type") as StoryEditorType?
        } else {
          throw UnsupportedOperationException(StoryEditorType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return StoryEditorFragmentArgs(__type)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): StoryEditorFragmentArgs {
      // Same checks and exceptions as fromBundle, without setting a class loader.
      val __type : StoryEditorType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(StoryEditorType::class.java) || Serializable::class.java.isAssignableFrom(StoryEditorType::class.java)) {
          __type = savedStateHandle.get<StoryEditorType?>("type")
        } else {
          throw UnsupportedOperationException(StoryEditorType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return StoryEditorFragmentArgs(__type)
    }
  }
}

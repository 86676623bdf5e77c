/*
 * Carries the single required navigation argument "type" for the routine editor screen and
 * converts it to and from a Bundle or a SavedStateHandle under that same key. When writing, the
 * value is stored as Parcelable if RoutinesEventEditorType implements Parcelable, otherwise as
 * Serializable, and UnsupportedOperationException is thrown if it implements neither. When
 * reading, the key must be present and hold a non-null value, or IllegalArgumentException is
 * thrown. Writers and readers must use the same key string, or the required-argument check fails.
 */
package renlabex.ui.editor.routine

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorType

data class RoutineEditorFragmentArgs(
  val type: RoutinesEventEditorType
) : NavArgs {
  fun toBundle(): Bundle {
    val __result = Bundle()
    // Parcelable is tested first, so a type implementing both interfaces is stored as Parcelable;
    // a Kotlin enum implements Serializable and takes the second branch.
    if (Parcelable::class.java.isAssignableFrom(RoutinesEventEditorType::class.java)) {
      __result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(RoutinesEventEditorType::class.java)) {
      __result.putSerializable("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(RoutinesEventEditorType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return __result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(RoutinesEventEditorType::class.java)) {
      __result.set("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(RoutinesEventEditorType::class.java)) {
      __result.set("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(RoutinesEventEditorType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return __result
  }

  companion object {
    @Suppress("CheckResult")
    @JvmStatic
    fun fromBundle(bundle: Bundle): RoutineEditorFragmentArgs {
      // Setting the class loader before reading lets the Bundle resolve the app's own classes when
      // it restores a Parcelable value.
      bundle.classLoader = RoutineEditorFragmentArgs::class.java.classLoader
      val __type : RoutinesEventEditorType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(RoutinesEventEditorType::class.java) ||
              Serializable::class.java.isAssignableFrom(RoutinesEventEditorType::class.java)) {
          // The unchecked cast throws ClassCastException if some other type was stored under
          // "type".
          __type = bundle.get("type") as RoutinesEventEditorType?
        } else {
          throw UnsupportedOperationException(RoutinesEventEditorType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but maps to null is rejected separately from a missing key, so
        // each failure gets its own message.
        if(__type == null){
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return RoutineEditorFragmentArgs(type = __type)
    }

    @Suppress("CheckResult")
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RoutineEditorFragmentArgs {
      val __type : RoutinesEventEditorType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(RoutinesEventEditorType::class.java) ||
              Serializable::class.java.isAssignableFrom(RoutinesEventEditorType::class.java)) {
          // The generic get infers RoutinesEventEditorType? from the declared variable, so a value
          // of any other type fails with ClassCastException on assignment.
          __type = savedStateHandle["type"]
        } else {
          throw UnsupportedOperationException(RoutinesEventEditorType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if(__type == null){
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return RoutineEditorFragmentArgs(type = __type)
    }
  }
}

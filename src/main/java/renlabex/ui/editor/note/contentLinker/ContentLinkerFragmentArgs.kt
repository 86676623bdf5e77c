/*
 * Carries three navigation arguments for the content linker screen and converts them to and from a
 * Bundle and a SavedStateHandle. The arguments are a child descriptor, a centre descriptor and an
 * array of already-selected item types. When writing, each descriptor is stored by a runtime check
 * of whether its class is Parcelable, else Serializable; if it is neither, an
 * UnsupportedOperationException is thrown. The readers use the same three string keys and reject
 * any key that is missing or holds null, so every argument is required. toBundle pairs with
 * fromBundle, and toSavedStateHandle pairs with fromSavedStateHandle.
 */
package renlabex.ui.editor.note.contentLinker

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import kotlin.jvm.JvmStatic
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.linker.ContentLinkerItemType
import renlabex.data.service.user.ChildDescriptor

/**
 * As a data class with an Array property, equals and hashCode compare existingSelection by array
 * identity, not by contents, because Kotlin arrays do not override equals.
 */
data class ContentLinkerFragmentArgs(
    val childDescriptor: ChildDescriptor,
    val centreDescriptor: CentreDescriptor,
    val existingSelection: Array<ContentLinkerItemType>,
) : NavArgs {
    /**
     * The suppression covers the casts to Parcelable and Serializable below; the isAssignableFrom
     * check just before each cast decides at runtime which one applies.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a descriptor class implementing both interfaces goes
        // through putParcelable. The test is on the declared class, so the same branch is taken on
        // every call.
        if (Parcelable::class.java.isAssignableFrom(ChildDescriptor::class.java)) {
            result.putParcelable("childDescriptor", this.childDescriptor as Parcelable)
        } else
        if (Serializable::class.java.isAssignableFrom(ChildDescriptor::class.java)) {
            result.putSerializable("childDescriptor", this.childDescriptor as Serializable)
        } else {
            throw UnsupportedOperationException(ChildDescriptor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
            result.putParcelable("centreDescriptor", this.centreDescriptor as Parcelable)
        } else
        if (Serializable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
            result.putSerializable("centreDescriptor", this.centreDescriptor as Serializable)
        } else {
            throw UnsupportedOperationException(CentreDescriptor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The array is stored as it is, so an empty selection is written and later read back as an
        // empty array rather than being treated as missing.
        result.putParcelableArray("existingSelection", this.existingSelection)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ChildDescriptor::class.java)) {
            result.set("childDescriptor", this.childDescriptor as Parcelable)
        } else
        if (Serializable::class.java.isAssignableFrom(ChildDescriptor::class.java)) {
            result.set("childDescriptor", this.childDescriptor as Serializable)
        } else {
            throw UnsupportedOperationException(ChildDescriptor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
            result.set("centreDescriptor", this.centreDescriptor as Parcelable)
        } else
        if (Serializable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
            result.set("centreDescriptor", this.centreDescriptor as Serializable)
        } else {
            throw UnsupportedOperationException(CentreDescriptor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The typed array is stored directly; fromSavedStateHandle reads it back as an Array of
        // Parcelable and casts each element.
        result.set("existingSelection", this.existingSelection)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ContentLinkerFragmentArgs {
            // The class loader is set before any value is read, so the app's own Parcelable and
            // Serializable classes can be resolved when the bundle is unparceled.
            bundle.classLoader = ContentLinkerFragmentArgs::class.java.classLoader
            val __childDescriptor : ChildDescriptor?
            if (bundle.containsKey("childDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(ChildDescriptor::class.java) ||
                        Serializable::class.java.isAssignableFrom(ChildDescriptor::class.java)) {
                    // Casting to the nullable type lets a stored null reach the null check below,
                    // while a value of an unrelated type throws ClassCastException here.
                    __childDescriptor = bundle.get("childDescriptor") as ChildDescriptor?
                } else {
                    throw UnsupportedOperationException(ChildDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key, only
                // with a different message.
                if (__childDescriptor == null) {
                    throw IllegalArgumentException("Argument \"childDescriptor\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"childDescriptor\" is missing and does not have an android:defaultValue")
            }
            val __centreDescriptor : CentreDescriptor?
            if (bundle.containsKey("centreDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(CentreDescriptor::class.java) ||
                        Serializable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
                    __centreDescriptor = bundle.get("centreDescriptor") as CentreDescriptor?
                } else {
                    throw UnsupportedOperationException(CentreDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__centreDescriptor == null) {
                    throw IllegalArgumentException("Argument \"centreDescriptor\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"centreDescriptor\" is missing and does not have an android:defaultValue")
            }
            val __existingSelection : Array<ContentLinkerItemType>?
            if (bundle.containsKey("existingSelection")) {
                // On Android, getParcelableArray returns null both for a stored null and for a
                // value that is not a parcelable array, and both cases end in the null check
                // below.
                val __array = bundle.getParcelableArray("existingSelection")
                if (__array != null) {
                    // Copying element by element gives an array whose element type is
                    // ContentLinkerItemType, whatever array type the bundle returns. For example,
                    // two stored items give a new array of size two, and any element of another
                    // type throws ClassCastException.
                    __existingSelection = Array(__array.size) {
                        __array[it] as ContentLinkerItemType
                    }
                } else {
                    __existingSelection = null
                }
                // An empty array passes this check; only a null array is rejected.
                if (__existingSelection == null) {
                    throw IllegalArgumentException("Argument \"existingSelection\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"existingSelection\" is missing and does not have an android:defaultValue")
            }
            return ContentLinkerFragmentArgs(__childDescriptor, __centreDescriptor, __existingSelection)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ContentLinkerFragmentArgs {
            val __childDescriptor : ChildDescriptor?
            if (savedStateHandle.contains("childDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(ChildDescriptor::class.java) ||
                        Serializable::class.java.isAssignableFrom(ChildDescriptor::class.java)) {
                    // The indexed get is an unchecked cast, so a wrong stored type surfaces only
                    // when the value is used, not at this line.
                    __childDescriptor = savedStateHandle["childDescriptor"]
                } else {
                    throw UnsupportedOperationException(ChildDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__childDescriptor == null) {
                    throw IllegalArgumentException("Argument \"childDescriptor\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"childDescriptor\" is missing and does not have an android:defaultValue")
            }
            val __centreDescriptor : CentreDescriptor?
            if (savedStateHandle.contains("centreDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(CentreDescriptor::class.java) ||
                        Serializable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
                    __centreDescriptor = savedStateHandle["centreDescriptor"]
                } else {
                    throw UnsupportedOperationException(CentreDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__centreDescriptor == null) {
                    throw IllegalArgumentException("Argument \"centreDescriptor\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"centreDescriptor\" is missing and does not have an android:defaultValue")
            }
            val __existingSelection : Array<ContentLinkerItemType>?
            if (savedStateHandle.contains("existingSelection")) {
                // The element casts below do the real type checking; this read only needs the
                // stored value to be some array of Parcelable.
                val parcelableArrayTmp =
                        savedStateHandle.get<Array<Parcelable>>("existingSelection")
                if (parcelableArrayTmp != null) {
                    // The same element-wise copy as in fromBundle: each element is cast to
                    // ContentLinkerItemType, and an empty stored array yields an empty selection.
                    __existingSelection = Array(parcelableArrayTmp.size) {
                        parcelableArrayTmp[it] as ContentLinkerItemType
                    }
                } else {
                    __existingSelection = null
                }
                if (__existingSelection == null) {
                    throw IllegalArgumentException("Argument \"existingSelection\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"existingSelection\" is missing and does not have an android:defaultValue")
            }
            // Reaching this point means all three null checks passed, so the nullable locals are
            // smart-cast to the non-null constructor parameters.
            return ContentLinkerFragmentArgs(__childDescriptor, __centreDescriptor,
                    __existingSelection)
        }
    }
}

/*
 * Holds the arguments of the selector dialog (a descriptor, an editor instance token and a
 * nestedInDialog flag that defaults to true) and converts them to and from a Bundle or a
 * SavedStateHandle. All four conversions use the same three keys, so toBundle pairs with
 * fromBundle and toSavedStateHandle pairs with fromSavedStateHandle. Each object value is stored
 * as Parcelable when its class implements Parcelable, otherwise as Serializable, and a class that
 * is neither makes every conversion throw UnsupportedOperationException. Reading requires both
 * object keys with non-null values; only the flag may be absent.
 */
package com.renlabex.education.android.ui.editor.valvoLia

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInstanceToken
import java.io.Serializable

data class ValvoLiaSelectorDialogFragmentArgs(
    val valvoLiaDescriptor: ValvoLiaDescriptor,
    val editorToken: StoriesEditorInstanceToken,
    val nestedInDialog: Boolean = true
) : NavArgs {
    /**
     * Writes each argument under its property name; the Parcelable check comes first, so a class
     * implementing both interfaces is stored with putParcelable.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // isAssignableFrom tests the declared class at runtime, so the branch taken is fixed per
        // type, not per value.
        if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
            result.putParcelable("valvoLiaDescriptor",
                this.valvoLiaDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
            result.putSerializable("valvoLiaDescriptor", this.valvoLiaDescriptor as Serializable)
        } else {
            // Java enums implement Serializable, so an enum type passes the check above and never
            // reaches this throw.
            throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
            result.putParcelable("editorToken", this.editorToken as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
            result.putSerializable("editorToken", this.editorToken as Serializable)
        } else {
            throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The flag is written unconditionally, so a bundle from here always carries all three
        // keys.
        result.putBoolean("nestedInDialog", this.nestedInDialog)
        return result
    }

    /**
     * Mirrors toBundle but writes into a SavedStateHandle, using the same keys and the same
     * Parcelable-before-Serializable order; the casts only fix the static type handed to set.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
            result.set("valvoLiaDescriptor", this.valvoLiaDescriptor as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
            result.set("valvoLiaDescriptor", this.valvoLiaDescriptor as Serializable?)
        } else {
            throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
            result.set("editorToken", this.editorToken as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
            result.set("editorToken", this.editorToken as Serializable?)
        } else {
            throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("nestedInDialog", this.nestedInDialog)
        return result
    }

    companion object {
        /**
         * Rebuilds the arguments from a Bundle, checking the descriptor first and then the token,
         * so a bundle missing both reports the descriptor. A missing key and a key present but
         * null both throw IllegalArgumentException, with different messages.
         */
        @JvmStatic
        @Suppress("DEPRECATION", "CAST_NEVER_SUCCEEDS")
        fun fromBundle(bundle: Bundle): ValvoLiaSelectorDialogFragmentArgs {
            // Setting the class loader lets bundle.get unparcel this app's Parcelable classes,
            // which the bundle's default loader may not resolve.
            bundle.classLoader = ValvoLiaSelectorDialogFragmentArgs::class.java.classLoader
            val __valvoLiaDescriptor : ValvoLiaDescriptor?
            if (bundle.containsKey("valvoLiaDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java) ||
                        Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
                    // bundle.get returns the raw stored value; the cast accepts null, which the
                    // next check rejects, but a value of another type throws ClassCastException
                    // here.
                    __valvoLiaDescriptor = bundle.get("valvoLiaDescriptor") as ValvoLiaDescriptor?
                } else {
                    throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The key may be present with a null value; the property is non-null, so that case
                // is rejected rather than passed on.
                if (__valvoLiaDescriptor == null) {
                    throw IllegalArgumentException("Argument \"valvoLiaDescriptor\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"valvoLiaDescriptor\" is missing and does not have an android:defaultValue")
            }
            val __editorToken : StoriesEditorInstanceToken?
            if (bundle.containsKey("editorToken")) {
                if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java) ||
                        Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
                    __editorToken = bundle.get("editorToken") as StoriesEditorInstanceToken?
                } else {
                    throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__editorToken == null) {
                    throw IllegalArgumentException("Argument \"editorToken\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"editorToken\" is missing and does not have an android:defaultValue")
            }
            val __nestedInDialog : Boolean
            // The flag is optional: with the key absent, the default true is used, matching the
            // constructor default. For example, a bundle holding only the two object keys yields
            // nestedInDialog = true.
            if (bundle.containsKey("nestedInDialog")) {
                // getBoolean returns false for a key mapped to null instead of throwing, unlike
                // fromSavedStateHandle.
                __nestedInDialog = bundle.getBoolean("nestedInDialog")
            } else {
                __nestedInDialog = true
            }
            // Both object values passed the null checks above, so Kotlin smart-casts them to the
            // non-null constructor parameters.
            return ValvoLiaSelectorDialogFragmentArgs(__valvoLiaDescriptor, __editorToken,
                __nestedInDialog)
        }

        /**
         * Same key order and rules as fromBundle, read through savedStateHandle.get; contains is
         * true for a key set to null, which is why the null checks follow.
         */
        @JvmStatic
        @Suppress("CAST_NEVER_SUCCEEDS")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ValvoLiaSelectorDialogFragmentArgs {
            val __valvoLiaDescriptor : ValvoLiaDescriptor?
            if (savedStateHandle.contains("valvoLiaDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java) ||
                        Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
                    __valvoLiaDescriptor = savedStateHandle.get<ValvoLiaDescriptor?>("valvoLiaDescriptor")
                } else {
                    throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__valvoLiaDescriptor == null) {
                    throw IllegalArgumentException("Argument \"valvoLiaDescriptor\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"valvoLiaDescriptor\" is missing and does not have an android:defaultValue")
            }
            val __editorToken : StoriesEditorInstanceToken?
            if (savedStateHandle.contains("editorToken")) {
                if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java) ||
                        Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
                    __editorToken = savedStateHandle.get<StoriesEditorInstanceToken?>("editorToken")
                } else {
                    throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__editorToken == null) {
                    throw IllegalArgumentException("Argument \"editorToken\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"editorToken\" is missing and does not have an android:defaultValue")
            }
            // Unlike fromBundle, a nestedInDialog key that is present but null is rejected here
            // rather than read as false; an absent key still defaults to true.
            val __nestedInDialog : Boolean?
            if (savedStateHandle.contains("nestedInDialog")) {
                __nestedInDialog = savedStateHandle.get<Boolean>("nestedInDialog")
                if (__nestedInDialog == null) {
                    throw IllegalArgumentException("Argument \"nestedInDialog\" of type boolean does not support null values")
                }
            } else {
                __nestedInDialog = true
            }
            return ValvoLiaSelectorDialogFragmentArgs(__valvoLiaDescriptor, __editorToken,
                __nestedInDialog)
        }
    }
}

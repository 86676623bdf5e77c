/*
 * Holds the recipient selector's three navigation arguments and converts them to and from a Bundle
 * or a SavedStateHandle using the same string keys. Both Boolean flags fall back to false when
 * their key is absent. existingSelection is required: each reader throws IllegalArgumentException
 * when it is missing or null. The dialog fragment uses toBundle to hand these arguments to the
 * nested selector.
 */
package com.renlabex.education.android.ui.editor.channel.recipientSelect

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.common.android.model.entity.UserDescriptor

/**
 * Because existingSelection is an array, the generated equals and hashCode compare it by identity.
 * Two instances holding equal users in different arrays are therefore not equal.
 */
data class ChannelEditorRecipientSelectorFragmentArgs(
    val existingSelection: Array<UserDescriptor>,
    val nestedInDialog: Boolean = false,
    val initialSelection: Boolean = false,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("nestedInDialog", this.nestedInDialog)
        result.putBoolean("initialSelection", this.initialSelection)
        result.putParcelableArray("existingSelection", this.existingSelection)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["nestedInDialog"] = this.nestedInDialog
        result["initialSelection"] = this.initialSelection
        result["existingSelection"] = this.existingSelection
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChannelEditorRecipientSelectorFragmentArgs {
            // The class loader is set before reading so the UserDescriptor Parcelables in the
            // array can be unmarshalled.
            bundle.classLoader = ChannelEditorRecipientSelectorFragmentArgs::class.java.classLoader
            val __nestedInDialog : Boolean
            if (bundle.containsKey("nestedInDialog")) {
                __nestedInDialog = bundle.getBoolean("nestedInDialog")
            } else {
                __nestedInDialog = false
            }
            val __initialSelection : Boolean
            if (bundle.containsKey("initialSelection")) {
                __initialSelection = bundle.getBoolean("initialSelection")
            } else {
                __initialSelection = false
            }
            val __existingSelection : Array<UserDescriptor>?
            if (bundle.containsKey("existingSelection")) {
                // getParcelableArray yields Array<Parcelable>, which cannot be cast to
                // Array<UserDescriptor> as a whole, so each element is cast and copied into a new
                // typed array. An element of another type fails with ClassCastException, not
                // IllegalArgumentException.
                __existingSelection =
                        bundle.getParcelableArray("existingSelection")?.map { it as UserDescriptor }?.toTypedArray()
                if (__existingSelection == null) {
                    throw IllegalArgumentException("Argument \"existingSelection\" is marked as non-null but was passed a null value.")
                }
            } else {
                // An empty array is accepted; only a missing key or a null value is rejected.
                throw IllegalArgumentException("Required argument \"existingSelection\" is missing and does not have an android:defaultValue")
            }
            return ChannelEditorRecipientSelectorFragmentArgs(__existingSelection, __nestedInDialog,
                    __initialSelection)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ChannelEditorRecipientSelectorFragmentArgs {
            // The value is nullable because a key can be present yet hold null. Present-but-null
            // throws, while an absent key falls back to false. For example, a handle with
            // "nestedInDialog" mapped to null throws, and an empty handle still throws, but only
            // when it reaches existingSelection.
            val __nestedInDialog : Boolean?
            if (savedStateHandle.contains("nestedInDialog")) {
                __nestedInDialog = savedStateHandle["nestedInDialog"]
                if (__nestedInDialog == null) {
                    throw IllegalArgumentException("Argument \"nestedInDialog\" of type boolean does not support null values")
                }
            } else {
                __nestedInDialog = false
            }
            val __initialSelection : Boolean?
            if (savedStateHandle.contains("initialSelection")) {
                __initialSelection = savedStateHandle["initialSelection"]
                if (__initialSelection == null) {
                    throw IllegalArgumentException("Argument \"initialSelection\" of type boolean does not support null values")
                }
            } else {
                __initialSelection = false
            }
            val __existingSelection : Array<UserDescriptor>?
            if (savedStateHandle.contains("existingSelection")) {
                // The stored array is read as Array<Parcelable> and copied element by element into
                // a fresh Array<UserDescriptor>, matching fromBundle.
                __existingSelection =
                        savedStateHandle.get<Array<Parcelable>>("existingSelection")?.map { it as UserDescriptor}?.toTypedArray()
                if (__existingSelection == null) {
                    throw IllegalArgumentException("Argument \"existingSelection\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"existingSelection\" is missing and does not have an android:defaultValue")
            }
            return ChannelEditorRecipientSelectorFragmentArgs(__existingSelection, __nestedInDialog,
                    __initialSelection)
        }
    }
}

/*
 * Holds the three navigation arguments for the template selector screen and converts them to and
 * from a Bundle and a SavedStateHandle, using the same three keys on both paths. Both readers
 * require "centreDescriptor" and "editorToken" to be present and non-null, and they fall back to
 * false when "nestedInDialog" is absent. Each object value is stored or read as Parcelable or
 * Serializable, chosen at runtime by checking the declared class. Both writers always store all
 * three keys, so their output can be read back by the matching reader without hitting the
 * missing-key errors.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInstanceToken
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * The default of false for nestedInDialog matches what both readers return when the key is absent,
 * so omitting the flag has the same effect on every path.
 */
data class TemplateSelectorFragmentArgs(
    val centreDescriptor: CentreDescriptor,
    val editorToken: StoriesEditorInstanceToken,
    val nestedInDialog: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TemplateSelectorFragmentArgs {
            // Pointing the Bundle at this class's loader lets it unmarshal app-defined Parcelable
            // values such as CentreDescriptor; with the default loader the read could fail to find
            // those classes.
            bundle.classLoader = TemplateSelectorFragmentArgs::class.java.classLoader
            val __centreDescriptor : CentreDescriptor?
            if (bundle.containsKey("centreDescriptor")) {
                // The type check runs before the value is read, so a CentreDescriptor that is
                // neither Parcelable nor Serializable throws UnsupportedOperationException even
                // when the key is present. A stored value of some other type fails at the cast
                // instead.
                if (Parcelable::class.java.isAssignableFrom(CentreDescriptor::class.java) ||
                        Serializable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
                    __centreDescriptor = bundle.get("centreDescriptor") as CentreDescriptor?
                } else {
                    throw UnsupportedOperationException(CentreDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present with a null value is reported separately from a missing
                // key, which is handled in the else branch below; both cases throw
                // IllegalArgumentException.
                if (__centreDescriptor == null) {
                    throw IllegalArgumentException("Argument \"centreDescriptor\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"centreDescriptor\" is missing and does not have an android:defaultValue")
            }
            // editorToken follows the same rules as centreDescriptor: it must be present, of a
            // Parcelable or Serializable type, and non-null.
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
            // When the key is missing the flag becomes false. Bundle.getBoolean also returns false
            // if the stored value is not a Boolean.
            __nestedInDialog = if (bundle.containsKey("nestedInDialog")) {
                bundle.getBoolean("nestedInDialog")
            } else {
                false
            }
            return TemplateSelectorFragmentArgs(__centreDescriptor, __editorToken, __nestedInDialog)
        }

        /**
         * This mirrors fromBundle, with two differences. No class loader is set, and
         * nestedInDialog is read as a nullable value, so an explicitly stored null throws at the
         * check below instead of turning into false.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                TemplateSelectorFragmentArgs {
            val __centreDescriptor : CentreDescriptor?
            if (savedStateHandle.contains("centreDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(CentreDescriptor::class.java) ||
                        Serializable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
                    __centreDescriptor = savedStateHandle.get<CentreDescriptor?>("centreDescriptor")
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
            // The value is nullable here because SavedStateHandle can hold a null under a present
            // key. That is not possible with Bundle.getBoolean's primitive result.
            val __nestedInDialog : Boolean?
            __nestedInDialog = if (savedStateHandle.contains("nestedInDialog")) {
                savedStateHandle["nestedInDialog"]
            } else {
                false
            }
            if (__nestedInDialog == null) {
                throw IllegalArgumentException("Argument \"nestedInDialog\" of type boolean does not support null values")
            }
            return TemplateSelectorFragmentArgs(__centreDescriptor, __editorToken, __nestedInDialog)
        }
    }

    /**
     * Parcelable is checked before Serializable, so a type that implements both is written with
     * putParcelable. fromBundle reads either form through Bundle.get.
     */
    fun toBundle(): Bundle {
        val __result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
            __result.putParcelable("centreDescriptor", this.centreDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
            __result.putSerializable("centreDescriptor", this.centreDescriptor as Serializable)
        } else {
            throw UnsupportedOperationException(CentreDescriptor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
            __result.putParcelable("editorToken", this.editorToken as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
            __result.putSerializable("editorToken", this.editorToken as Serializable)
        } else {
            throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The flag is written even when it is false, so the key is always present when this Bundle
        // is read back.
        __result.putBoolean("nestedInDialog", this.nestedInDialog)
        return __result
    }

    /**
     * The preference order and the key names match toBundle, so fromSavedStateHandle accepts the
     * result.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
            __result.set("centreDescriptor", this.centreDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
            __result.set("centreDescriptor", this.centreDescriptor as Serializable)
        } else {
            throw UnsupportedOperationException(CentreDescriptor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
            __result.set("editorToken", this.editorToken as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
            __result.set("editorToken", this.editorToken as Serializable)
        } else {
            throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        __result.set("nestedInDialog", this.nestedInDialog)
        return __result
    }
}

/*
 * Carries three navigation arguments for the selector screen and converts them to and from a
 * Bundle or a SavedStateHandle under the fixed keys "valvoLiaDescriptor", "editorToken" and
 * "nestedInDialog". Each writer has a matching reader that uses the same keys, so a value written
 * by one can be read back by the other. Both readers throw if the descriptor or token key is
 * absent or mapped to null. A missing "nestedInDialog" falls back to false. Each writer and reader
 * picks the storage kind for the two objects from their declared classes, not from the runtime
 * values.
 */
package renlabex.ui.editor.valvoLia

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.story.editor.StoriesEditorInstanceToken

/**
 * The descriptor and token have no defaults, so callers must always supply them, while
 * nestedInDialog defaults to false, the same fallback both readers use when its key is missing.
 */
data class ValvoLiaSelectorFragmentArgs(
    val valvoLiaDescriptor: ValvoLiaDescriptor,
    val editorToken: StoriesEditorInstanceToken,
    val nestedInDialog: Boolean = false,
) : NavArgs {
    /**
     * Builds a new Bundle on each call. Parcelable is tested before Serializable, so a class that
     * implements both is stored with putParcelable.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val _result = Bundle()
        // The check runs on the declared type and not on the instance, so the whole branch is
        // settled by the class definition. If ValvoLiaDescriptor is neither Parcelable nor
        // Serializable, every call throws here, even though the constructor accepted the value.
        if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
            _result.putParcelable("valvoLiaDescriptor", this.valvoLiaDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
            _result.putSerializable("valvoLiaDescriptor", this.valvoLiaDescriptor as Serializable)
        } else {
            throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
            _result.putParcelable("editorToken", this.editorToken as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
            _result.putSerializable("editorToken", this.editorToken as Serializable)
        } else {
            throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The flag is always written, even when false, so fromBundle finds the key and reads the
        // stored value instead of falling back.
        _result.putBoolean("nestedInDialog", this.nestedInDialog)
        return _result
    }

    /**
     * Mirrors toBundle key for key with the same Parcelable-first order, but stores through
     * SavedStateHandle.set, so fromSavedStateHandle can read what this writes.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val _result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
            _result.set("valvoLiaDescriptor", this.valvoLiaDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
            _result.set("valvoLiaDescriptor", this.valvoLiaDescriptor as Serializable)
        } else {
            throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
            _result.set("editorToken", this.editorToken as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
            _result.set("editorToken", this.editorToken as Serializable)
        } else {
            throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        _result.set("nestedInDialog", this.nestedInDialog)
        return _result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): ValvoLiaSelectorFragmentArgs {
            // Points unparceling at the class loader that loaded this class, so the Bundle can
            // resolve the app's own descriptor and token classes when it reads them.
            bundle.classLoader = ValvoLiaSelectorFragmentArgs::class.java.classLoader
            val __valvoLiaDescriptor : ValvoLiaDescriptor?
            if (bundle.containsKey("valvoLiaDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java) ||
                        Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
                    // Bundle.get is deprecated, which is why DEPRECATION is suppressed above. The
                    // cast to a nullable type lets a stored null reach the explicit null check
                    // below, while a value of any other type fails the cast.
                    __valvoLiaDescriptor = bundle.get("valvoLiaDescriptor") as ValvoLiaDescriptor?
                } else {
                    throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but mapped to null gets its own error, distinct from the
                // missing-key error further down.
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
            // Bundle.getBoolean returns false when the stored value is not a Boolean. For example,
            // a bundle from toBundle with nestedInDialog = true yields true, while a bundle
            // without the key yields false.
            val __nestedInDialog : Boolean
            if (bundle.containsKey("nestedInDialog")) {
                __nestedInDialog = bundle.getBoolean("nestedInDialog")
            } else {
                __nestedInDialog = false
            }
            // The two null checks above smart-cast the nullable locals, so they can be passed to
            // the non-null constructor parameters.
            return ValvoLiaSelectorFragmentArgs(__valvoLiaDescriptor, __editorToken, __nestedInDialog)
        }

        /**
         * Follows fromBundle but has no class-loader step. Unlike fromBundle, it rejects an
         * explicit null for nestedInDialog instead of treating it as false.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ValvoLiaSelectorFragmentArgs {
            val __valvoLiaDescriptor : ValvoLiaDescriptor?
            if (savedStateHandle.contains("valvoLiaDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java) ||
                        Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
                    // The indexed get takes its type from the declared nullable variable, so a
                    // stored null arrives here and is rejected by the check below.
                    __valvoLiaDescriptor = savedStateHandle["valvoLiaDescriptor"]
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
                    __editorToken = savedStateHandle["editorToken"]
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
            // Declared nullable, unlike in fromBundle, so that a key mapped to null can be told
            // apart from a stored false.
            val __nestedInDialog : Boolean?
            if (savedStateHandle.contains("nestedInDialog")) {
                __nestedInDialog = savedStateHandle["nestedInDialog"]
                if (__nestedInDialog == null) {
                    // For example, a handle whose "nestedInDialog" entry was set to null throws
                    // here, while a handle without that key yields false.
                    throw IllegalArgumentException("Argument \"nestedInDialog\" of type boolean does not support null values")
                }
            } else {
                __nestedInDialog = false
            }
            // The null checks above narrow all three locals to non-null types for the constructor.
            // Any input that survives every check produces an instance equal to the one that wrote
            // it.
            return ValvoLiaSelectorFragmentArgs(__valvoLiaDescriptor, __editorToken, __nestedInDialog)
        }
    }
}

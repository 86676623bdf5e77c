/*
 * Builds the navigation requests that leave the search screen while it is shown in a dialog. One
 * goes to a selector screen with a descriptor, the editor token and the nested flag. The other
 * goes to a show screen with only the descriptor and the flag. The constructor and both request
 * classes are private, so the companion functions are the only way to obtain them, typed as
 * NavDirections. Each request pairs a fixed action id with getArguments, which packs its fields
 * into a fresh Bundle keyed by field name. For each type it prefers Parcelable over Serializable
 * and throws UnsupportedOperationException for a type that is neither.
 */
package com.renlabex.education.android.ui.editor.valvoLia

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInstanceToken
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; only its companion functions are
 * used.
 */
public class ValvoLiaSearchFragmentDirections private constructor() {
  private data class ActionValvoLiaSearchFragmentInDialogToValvoLiaSelectorFragmentInDialog(
    public val valvoLiaDescriptor: ValvoLiaDescriptor,
    public val editorToken: StoriesEditorInstanceToken,
    public val nestedInDialog: Boolean = false
  ) : NavDirections {
    /**
     * The id must name an action reachable from the current destination in the navigation graph,
     * or navigating with this request is rejected.
     */
    public override val actionId: Int = R.id.action_valvoLiaSearchFragmentInDialog_to_valvoLiaSelectorFragmentInDialog

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
      val result = Bundle()
      // The descriptor is packed first, so if its type is unsupported the method throws before the
      // editor token is examined.
      if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
        result.putParcelable("valvoLiaDescriptor", this.valvoLiaDescriptor as
            Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
        result.putSerializable("valvoLiaDescriptor", this.valvoLiaDescriptor as Serializable)
      } else {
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
      // The flag is written unconditionally, so the receiver sees an explicit false even when the
      // caller relied on the default.
      result.putBoolean("nestedInDialog", this.nestedInDialog)
      return result
    }
  }

  /**
   * This request carries no editor token, so its Bundle holds only two keys: the descriptor and
   * the flag.
   */
  private data class ActionValvoLiaSearchFragmentInDialogToValvoLiaShowFragmentInDialog(
    public val valvoLiaDescriptor: ValvoLiaDescriptor,
    public val nestedInDialog: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_valvoLiaSearchFragmentInDialog_to_valvoLiaShowFragmentInDialog

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
        result.putParcelable("valvoLiaDescriptor", this.valvoLiaDescriptor as
            Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
        result.putSerializable("valvoLiaDescriptor", this.valvoLiaDescriptor as Serializable)
      } else {
        throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // As in the selector action, the flag is always present in the Bundle.
      result.putBoolean("nestedInDialog", this.nestedInDialog)
      return result
    }
  }

  public companion object {
    /**
     * nestedInDialog may be omitted by callers, which gives false; both the descriptor and the
     * token are required.
     */
    public fun actionValvoLiaSearchFragmentInDialogToValvoLiaSelectorFragmentInDialog(
      valvoLiaDescriptor: ValvoLiaDescriptor,
      editorToken: StoriesEditorInstanceToken,
      nestedInDialog: Boolean = false
    ): NavDirections =
        ActionValvoLiaSearchFragmentInDialogToValvoLiaSelectorFragmentInDialog(valvoLiaDescriptor,
        editorToken, nestedInDialog)

    /**
     * The caller supplies no editor token here, because the show action takes none.
     */
    public fun actionValvoLiaSearchFragmentInDialogToValvoLiaShowFragmentInDialog(
      valvoLiaDescriptor: ValvoLiaDescriptor,
      nestedInDialog: Boolean = false
    ): NavDirections =
        ActionValvoLiaSearchFragmentInDialogToValvoLiaShowFragmentInDialog(valvoLiaDescriptor,
        nestedInDialog)
  }
}

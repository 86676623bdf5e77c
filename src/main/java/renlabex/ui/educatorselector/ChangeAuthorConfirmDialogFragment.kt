/*
 * Shows a confirmation dialog for changing a draft story's author, with the display name from the
 * navigation arguments in the message. Confirming writes true under "change_author" into the saved
 * state of the previous back stack entry, which is how the result reaches the screen beneath.
 * Cancel has no listener, so it only closes the dialog.
 */
package renlabex.ui.educatorselector

import android.app.Dialog
import android.os.Bundle

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.ui.base.BaseDialogFragment

class ChangeAuthorConfirmDialogFragment : BaseDialogFragment() {
    private val args by navArgs<ChangeAuthorConfirmDialogFragmentArgs>()

    override val screenName: Screen = Screen.DraftStoriesChangeAuthorDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext()).run {
            setTitle(R.string.draft_story_change_editor_confirm_title)
            setMessage(getString(R.string.draft_story_change_editor_confirm_message, args.displayName))
            setNegativeButton(R.string.cancel_button, null)
            // The key must match the one the previous destination reads. If there is no previous
            // entry, the safe calls leave nothing written.
            setPositiveButton(R.string.confirm_button) { _, _ ->
                findNavController().previousBackStackEntry?.savedStateHandle?.set(
                    "change_author",
                    true
                )
            }
            create()
        }
}

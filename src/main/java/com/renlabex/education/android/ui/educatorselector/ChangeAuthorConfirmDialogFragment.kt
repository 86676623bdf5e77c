/*
 * Shows a confirmation dialog that names the educator passed in displayName. On confirm, it writes
 * change_author = true into the saved state of the previous back stack entry, where the screen
 * underneath can read it. Cancelling writes nothing.
 */
package com.renlabex.education.android.ui.educatorselector

import android.app.Dialog
import android.os.Bundle

import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseDialogFragment
import com.renlabex.education.android.R

class ChangeAuthorConfirmDialogFragment : BaseDialogFragment() {

    /**
     * Built lazily from the fragment arguments on first access, so a missing displayName throws
     * when the dialog is created.
     */
    private val args: ChangeAuthorConfirmDialogFragmentArgs by navArgs()

    override val screenName = Screen.DraftStoriesChangeAuthorDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.draft_story_change_editor_confirm_title)
            .setMessage(getString(R.string.draft_story_change_editor_confirm_message, args.displayName))
            .setNegativeButton(R.string.cancel_button, null)
            .setPositiveButton(R.string.confirm_button) { _, _ ->
                findNavController()
                    .previousBackStackEntry
                    ?.savedStateHandle
                    ?.set("change_author", true)
            }.create()
}

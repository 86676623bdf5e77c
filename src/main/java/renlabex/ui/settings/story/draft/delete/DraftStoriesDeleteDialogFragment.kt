package renlabex.ui.settings.story.draft.delete

import android.app.Dialog
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.ui.base.BaseDialogFragment

class DraftStoriesDeleteDialogFragment : BaseDialogFragment() {

    private val args by navArgs<DraftStoriesDeleteDialogFragmentArgs>()

    override val screenName: Screen
        get() = Screen.DraftStoriesDeleteDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val selectedCount = args.count
        return MaterialAlertDialogBuilder(requireContext()).apply {
            // A count of exactly 1 takes the singular title; any other value, including 0, takes
            // the plural title with the count filled in.
            setTitle(
                if (args.count == 1) getString(R.string.story_index_delete_draft_confirm_title)
                else getString(R.string.story_index_delete_drafts_confirm_title, selectedCount)
            )
            // A null listener means Cancel only dismisses the dialog and sends no result back.
            setNeutralButton(R.string.cancel_button, null)
            // Delete sits on the negative button; the only signal it sends is the "delete_stories"
            // flag set to true below.
            setNegativeButton(R.string.delete_button) { _, _ ->
                // Hand the confirmation back to the screen that opened this dialog, once this dialog
                // has left the back stack, so the error dialog a failed delete opens isn't popped
                // with it
                val opener = findNavController().previousBackStackEntry
                findNavController().popBackStack()
                opener?.savedStateHandle?.apply {
                    set("delete_stories", true)
                }
            }
        }.create()
    }
}

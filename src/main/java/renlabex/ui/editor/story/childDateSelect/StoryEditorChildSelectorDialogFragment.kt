package renlabex.ui.editor.story.childDateSelect

import android.app.Dialog
import android.os.Bundle
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.ui.base.BaseDialogFragment

class StoryEditorChildSelectorDialogFragment : BaseDialogFragment() {

    /**
     * A null screen name leaves this dialog without a screen of its own.
     */
    override val screenName: Screen? = null

    private val args: StoryEditorChildSelectorDialogFragmentArgs by navArgs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
        = MaterialAlertDialogBuilder(requireContext())
        .setView(R.layout.fragment_editor_child_selector_dialog)
        .setCancelable(false)
        .create()
        .apply {
            // Together with setCancelable(false), the dialog is dismissed only from inside; back
            // presses and outside taps are ignored. The fragment applies its own flag to the dialog
            // after creation, so that flag is cleared as well.
            setCanceledOnTouchOutside(false)
            this@StoryEditorChildSelectorDialogFragment.isCancelable = false
        }

    override fun onStart() {
        super.onStart()
        // The selector is placed only when the container holds none yet, so a restart keeps the
        // existing instance; it gets the editor token with true as its second argument.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            childFragmentManager
                .beginTransaction()
                .replace(
                    R.id.fragment_container,
                    StoryEditorChildSelectorFragment::class.java,
                    StoryEditorChildSelectorFragmentArgs(args.editorToken, true).toBundle()
                )
                .commit()
        }
    }
}

package com.renlabex.education.android.ui.editor.story.childDateSelect

import android.app.Dialog
import android.os.Bundle
import androidx.navigation.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseDialogFragment
import com.renlabex.education.android.R

/**
 * Dialog that hosts the child selector fragment inside a Material alert dialog, passing the editor
 * token through.
 */
class StoryEditorChildSelectorDialogFragment : BaseDialogFragment() {
    override val screenName: Screen? = null

    private val args: StoryEditorChildSelectorDialogFragmentArgs by navArgs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and taps outside the dialog both leave it open, so the user must leave
        // through the content.
        isCancelable = false
        return MaterialAlertDialogBuilder(requireContext())
            .setView(R.layout.fragment_editor_child_selector_dialog)
            .setCancelable(false)
            .create()
            .also { it.setCanceledOnTouchOutside(false) }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the child is only added when the container holds none yet,
        // keeping a single child instead of stacking a new one each time.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container, StoryEditorChildSelectorFragment::class.java,
                    StoryEditorChildSelectorFragmentArgs(args.editorToken, nestedInDialog = true).toBundle()
                )
                .commit()
        }
    }

}

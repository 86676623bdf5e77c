/*
 * Shows the classroom selector inside a Material dialog that cannot be cancelled. When the dialog
 * starts, the inner selector fragment is placed in its container, with arguments copied from this
 * dialog's nav args and marked as nested in a dialog. Back presses on the dialog are passed to
 * that inner fragment's dismissScreen, so the inner fragment decides when the selection ends.
 */
package renlabex.ui.editor.channel.roomSelect

import android.app.Dialog
import android.os.Bundle
import androidx.activity.addCallback
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.ui.base.BaseDialogFragment

class ChannelEditorClassroomSelectorDialogFragment : BaseDialogFragment() {

    private val navArgs: ChannelEditorClassroomSelectorFragmentArgs by navArgs()

    /**
     * No screen name is set here; the inner fragment supplies its own.
     */
    override val screenName: Screen? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            MaterialAlertDialogBuilder(requireContext())
                .setView(R.layout.fragment_editor_child_selector_dialog)
                .setCancelable(false)
                .create()
                .apply {
                    // Taps outside the dialog do not close it either, so leaving always goes
                    // through the inner fragment.
                    setCanceledOnTouchOutside(false)
                    // This callback is registered on the dialog's own back dispatcher. If the
                    // container holds no selector fragment yet, a back press does nothing.
                    onBackPressedDispatcher.addCallback(this) {
                        val fragment =
                            childFragmentManager.findFragmentById(R.id.fragment_container)
                                as? ChannelEditorClassroomSelectorFragment
                        fragment?.dismissScreen()
                    }
                }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Only an empty container gets a fresh inner fragment built from the nav args, so a later
        // start keeps the one in progress.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        // The inner fragment is created from its class and an argument bundle.
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragment_container,
                ChannelEditorClassroomSelectorFragment::class.java,
                ChannelEditorClassroomSelectorFragmentArgs(
                        nestedInDialog = true,
                        initialSelection = navArgs.initialSelection,
                        existingSelection = navArgs.existingSelection
                    )
                    .toBundle()
            )
            .commit()
    }
}

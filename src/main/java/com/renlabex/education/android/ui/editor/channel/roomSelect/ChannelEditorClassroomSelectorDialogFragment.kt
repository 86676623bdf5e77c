package com.renlabex.education.android.ui.editor.channel.roomSelect

import android.app.Dialog
import android.os.Bundle
import androidx.activity.addCallback
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseDialogFragment
import com.renlabex.education.android.R

/**
 * Shows the classroom selector as a child fragment inside a Material dialog that taps outside it
 * cannot close.
 */
class ChannelEditorClassroomSelectorDialogFragment : BaseDialogFragment() {
    override val screenName: Screen? = null

    private val navArgs by navArgs<ChannelEditorClassroomSelectorFragmentArgs>()

    /**
     * The dialog only supplies the layout holding the container; its content fragment is added in
     * onStart.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = MaterialAlertDialogBuilder(requireContext())
        .setView(R.layout.fragment_editor_child_selector_dialog)
        .setCancelable(false)
        .create()
        .apply {
            setCanceledOnTouchOutside(false)
            // The callback is tied to the dialog's lifecycle, and a back press calls the
            // selector's dismissScreen; if the container holds no selector, back does nothing.
            onBackPressedDispatcher.addCallback(this) {
                (childFragmentManager.findFragmentById(R.id.fragment_container)
                    as? ChannelEditorClassroomSelectorFragment)
                    ?.dismissScreen()
            }
        }

    override fun onStart() {
        // The base class shows the dialog here, so the inflated fragment container exists for the
        // transaction below.
        super.onStart()
        // On later starts, or when the fragment manager restores the child after recreation, the
        // existing selector and its state are kept.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        // Runs on the first start only, placing a fresh selector instance built from the
        // nav args. The true flag is passed in the selector's second argument slot.
        childFragmentManager.beginTransaction().replace(
            R.id.fragment_container,
            ChannelEditorClassroomSelectorFragment::class.java,
            ChannelEditorClassroomSelectorFragmentArgs(
                navArgs.existingSelection,
                true,
                navArgs.initialSelection
            ).toBundle()
        ).commit()
    }
}

package com.renlabex.education.android.ui.editor.note.childSelect

import android.app.Dialog
import android.os.Bundle
import androidx.activity.addCallback
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseDialogFragment
import com.renlabex.education.android.R

class NoteEditorChildSelectorDialogFragment : BaseDialogFragment() {

    private val args by navArgs<NoteEditorChildSelectorFragmentArgs>()

    // The dialog itself is not tracked; the nested fragment reports the screen.
    override val screenName: Screen? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setView(R.layout.fragment_editor_child_selector_dialog)
            .setCancelable(false)
            .create()
            .apply {
                // Outside taps and back presses must not close the dialog directly, so dismissal
                // always goes through the nested selector's own dismiss path.
                setCanceledOnTouchOutside(false)
                // Back presses on the dialog window bypass the activity dispatcher, so they are
                // forwarded to the nested selector; if it is not attached yet, the press is
                // ignored.
                onBackPressedDispatcher.addCallback(this@apply) {
                    (childFragmentManager.findFragmentById(R.id.fragment_container) as? NoteEditorChildSelectorFragment)?.dismissScreen()
                }
            }

    /**
     * The nested selector is added on start only when it is not already present, so a restored
     * selector keeps its state instead of being recreated from the dialog's arguments.
     */
    override fun onStart() {
        super.onStart()
        if (childFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                NoteEditorChildSelectorFragment::class.java,
                NoteEditorChildSelectorFragmentArgs(args.editorToken, nestedInDialog = true, initialSelection = args.initialSelection).toBundle()
            )
            .commit()
    }

}

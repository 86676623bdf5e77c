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
     * The nested selector is added with replace on every start, so it is recreated from the
     * dialog's arguments each time rather than stacking copies.
     */
    override fun onStart() {
        super.onStart()
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                NoteEditorChildSelectorFragment::class.java,
                NoteEditorChildSelectorFragmentArgs(args.editorToken, nestedInDialog = true, initialSelection = args.initialSelection).toBundle()
            )
            .commit()
    }

}

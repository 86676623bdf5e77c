/*
 * Hosts the category selector fragment inside a Material alert dialog. The dialog's view comes
 * from a layout, and on each start the selector fragment is put into that layout's container with
 * this dialog's arguments passed through.
 */
package com.renlabex.education.android.ui.editor.note.categorySelect

import android.app.Dialog
import android.os.Bundle
import androidx.navigation.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseDialogFragment
import com.renlabex.education.android.R

class NoteEditorCategorySelectorDialogFragment : BaseDialogFragment() {
    private val args: NoteEditorCategorySelectorDialogFragmentArgs by navArgs()

    override val screenName: Screen? = null

    /**
     * Only a view is set, with no title or buttons, so the dialog shows just what the child
     * fragment draws.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setView(R.layout.fragment_note_editor_category_selector_dialog)
            .create()
    }

    override fun onStart() {
        // Run first so the dialog is shown and its layout, which holds fragment_container, exists
        // before the transaction targets it.
        super.onStart()

        with(childFragmentManager) {
            beginTransaction()
                .replace(
                    R.id.fragment_container,
                    NoteEditorCategorySelectorFragment::class.java,
                    NoteEditorCategorySelectorFragmentArgs(
                        args.editorToken,
                        args.selectedDescriptor,
                        args.centreDescriptor,
                        true
                    ).toBundle()
                )
                .commit()
        }
    }
}

/*
 * Shows the template selector inside a Material alert dialog. Navigation arguments are read here,
 * and once the dialog starts they are passed on to a child TemplateSelectorFragment. That fragment
 * is placed in the dialog layout's container.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip

import android.app.Dialog
import android.os.Bundle
import androidx.navigation.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseDialogFragment
import com.renlabex.education.android.R

class TemplateSelectorDialogFragment : BaseDialogFragment() {

    override val screenName: Screen? = null

    private val args: TemplateSelectorDialogFragmentArgs by navArgs()
    /**
     * The dialog's content is this layout, which must contain the fragment_container used in
     * onStart.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setView(R.layout.fragment_template_selector_dialog)
            .create()

    override fun onStart() {
        super.onStart()

        // The replace runs on every onStart, so the child fragment is created again each time the
        // dialog starts.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                TemplateSelectorFragment::class.java,
                TemplateSelectorFragmentArgs(
                    args.centreDescriptor,
                    args.editorToken,
                    true
                ).toBundle()
            )
            .commit()
    }
}

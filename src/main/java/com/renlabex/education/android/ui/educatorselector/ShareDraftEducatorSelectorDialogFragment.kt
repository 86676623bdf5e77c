/*
 * Shows a non-cancelable Material alert dialog whose layout holds a fragment container, and hosts
 * the share-draft educator selector screen inside it. onCreateDialog builds the dialog and sends
 * back presses to the hosted child. onStart adds that child once, passing on the story descriptor
 * from the dialog's own navigation arguments with nestedInDialog set to true.
 */
package com.renlabex.education.android.ui.educatorselector

import android.app.Dialog
import android.os.Bundle
import androidx.activity.addCallback
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseDialogFragment
import com.renlabex.education.android.R

class ShareDraftEducatorSelectorDialogFragment : BaseDialogFragment() {

    override fun getScreenName() = screenName
    private var screenName: Screen? = null

    private val args: ShareDraftEducatorSelectorFragmentArgs by navArgs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = MaterialAlertDialogBuilder(requireContext()).run {
            setView(R.layout.fragment_educator_selector_dialog)
            setCancelable(false)
            create()
        }
        // Together with setCancelable(false), this means neither outside taps nor back presses
        // close the dialog by themselves; closing is left to the child screen.
        dialog.setCanceledOnTouchOutside(false)
        // Back presses are delegated to the hosted selector screen
        dialog.onBackPressedDispatcher.addCallback(dialog) {
            val childFragment = childFragmentManager.findFragmentById(R.id.fragment_container)
            // If the container holds some other fragment, or none, the back press is consumed and
            // nothing happens.
            if (childFragment is BaseStoryEducatorSelectorFragment) {
                childFragment.dismissScreen()
            }
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the dialog returns to the foreground, and after recreation the
        // fragment manager restores the child, so this check keeps an existing selector from being
        // replaced by a fresh one.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    ShareDraftEducatorSelectorFragment::class.java,
                    ShareDraftEducatorSelectorFragmentArgs(
                        storyDescriptor = args.storyDescriptor,
                        nestedInDialog = true
                    ).toBundle()
                ).commit()
        }
    }
}

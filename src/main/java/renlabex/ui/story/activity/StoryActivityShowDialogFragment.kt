/*
 * Shows a story activity screen inside a non-cancelable Material dialog by hosting
 * StoryActivityShowFragment in the dialog's fragment container. Back presses are handed to that
 * fragment's dismissScreen instead of closing the dialog directly.
 */
package renlabex.ui.story.activity

import android.app.Dialog
import android.os.Bundle
import androidx.activity.addCallback
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.ui.base.BaseDialogFragment

class StoryActivityShowDialogFragment : BaseDialogFragment() {
    override val screenName: Screen? = null

    private val args: StoryActivityShowFragmentArgs by navArgs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog cannot be cancelled, so back presses reach only the callback below.
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setView(R.layout.fragment_story_activity_show_dialog)
            .setCancelable(false)
            .create()

        dialog.onBackPressedDispatcher.addCallback(dialog) {
            // The safe cast yields null before the child is added, and in that case back does
            // nothing.
            val fragment = childFragmentManager.findFragmentById(R.id.fragment_container) as? StoryActivityShowFragment
            fragment?.dismissScreen()
        }

        return dialog
    }

    override fun onStart() {
        super.onStart()

        // Adds the child only when the container holds none, passing true as the second argument
        // to mark dialog hosting.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, StoryActivityShowFragment::class.java, StoryActivityShowFragmentArgs(args.storyDescriptor, true).toBundle())
            .commit()
    }
}

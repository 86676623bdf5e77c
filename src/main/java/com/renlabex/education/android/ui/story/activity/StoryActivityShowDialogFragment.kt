package com.renlabex.education.android.ui.story.activity

import android.app.Dialog
import android.os.Bundle

import androidx.activity.addCallback
import androidx.navigation.navArgs

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseDialogFragment
import com.renlabex.education.android.R

/**
 * Hosts StoryActivityShowFragment inside a non-cancelable alert dialog, so back presses and
 * outside taps do not dismiss it directly.
 */
class StoryActivityShowDialogFragment : BaseDialogFragment() {

    private val args: StoryActivityShowFragmentArgs by navArgs()
    override val screenName: Screen? = null

    /**
     * The dialog is not cancelable, so the back callback is the only back handling and it
     * delegates dismissal to the hosted fragment.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setView(R.layout.fragment_story_activity_show_dialog)
            .setCancelable(false)
            .create()
            .apply {
                // If the container holds no StoryActivityShowFragment, the safe cast yields null
                // and the back press is consumed with no effect.
                onBackPressedDispatcher.addCallback(this) {
                    // Back presses are handed to the hosted fragment, which dismisses the screen
                    ((childFragmentManager.findFragmentById(R.id.fragment_container)
                            as? StoryActivityShowFragment)
                            ?.dismissScreen())
                }
            }
    }

    /**
     * Runs on every start and adds the fragment only when the container holds none, marking it as
     * viewed in a dialog.
     */
    override fun onStart() {
        super.onStart()
        if (childFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        // Navigate to display the StoryActivityShowFragment
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                StoryActivityShowFragment::class.java,
                StoryActivityShowFragmentArgs(
                    storyDescriptor = args.storyDescriptor,
                    isActivityBeingViewedInDialog = true
                ).toBundle()
            )
            .commit()
    }
}

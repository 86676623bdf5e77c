/*
 * Sets up the selector navigation graph according to the launch argument. The variant of
 * selectorType picks the start fragment, and the story descriptor is passed to that fragment as
 * its arguments.
 */
package renlabex.ui.educatorselector

import android.os.Bundle
import androidx.navigation.navArgs
import androidx.navigation.fragment.NavHostFragment
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.ui.base.BaseActivity

class StoryEducatorSelectorActivity : BaseActivity() {

    override val screenName: Screen? = null

    /**
     * The args are read lazily from the intent extras on first access, so a missing or null
     * selectorType throws only when onCreate reads it.
     */
    private val selectorActivityArgs: StoryEducatorSelectorActivityArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_story_educator_selector)

        // This lookup works only after setContentView, because the layout supplies the fragment
        // with this id.
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = fragment.navController
        val navGraph = navController.navInflater.inflate(R.navigation.story_educator_selector_navigation)

        // The when is an expression over the sealed SelectorType, so adding a new variant fails to
        // compile until it is given a start destination and a bundle.
        val bundle = when (val type = selectorActivityArgs.selectorType) {
            is SelectorType.ChangeAuthor -> {
                navGraph.setStartDestination(R.id.draftStoryChangeAuthorEducatorSelectorFragment)

                ChangeAuthorEducatorSelectorFragmentArgs(
                    storyDescriptor = type.storyDescriptor
                ).toBundle()
            }
            is SelectorType.ShareWithEducators -> {
                navGraph.setStartDestination(R.id.draftStoryShareWithEducatorSelectorFragment)

                ShareDraftEducatorSelectorFragmentArgs(
                    storyDescriptor = type.storyDescriptor
                ).toBundle()
            }
        }

        // The start destination has to be set on navGraph before this call, because setGraph
        // passes the bundle as the arguments of that start destination.
        navController.setGraph(navGraph, bundle)
    }
}

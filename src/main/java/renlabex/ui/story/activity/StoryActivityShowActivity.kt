/*
 * Screen that hosts a navigation graph for showing a story's activity and forwards its own launch
 * arguments to that graph.
 */
package renlabex.ui.story.activity

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import renlabex.data.analytics.Screen
import renlabex.R
import renlabex.databinding.ActivityStoryActivityShowBinding
import renlabex.ui.base.BaseActivity

class StoryActivityShowActivity : BaseActivity() {

    private lateinit var binding: ActivityStoryActivityShowBinding

    /**
     * Read lazily from the launch intent's extras, so the required descriptor is checked only when
     * args is first used in onCreate.
     */
    private val args by navArgs<StoryActivityShowActivityArgs>()

    override val screenName: Screen? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityStoryActivityShowBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        // The launch arguments are turned back into a Bundle so the graph's start destination
        // receives the same storyDescriptor; setContentView must run first so the NavHostFragment
        // can be found.
        navController.setGraph(R.navigation.story_activity_show_navigation, args.toBundle())
    }
}

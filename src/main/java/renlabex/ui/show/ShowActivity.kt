/*
 * Hosts the show screens by reading a ShowType argument, picking the matching start destination in
 * the show navigation graph and passing that variant's arguments to it. Before the base onCreate
 * runs, a showType found in a deep link's nested extras is tracked and moved up to the top-level
 * extras, replacing all other extras, so navArgs can read it. Intents that arrive later are handed
 * to the NavController as deep links, and Up navigation goes through the same controller.
 */
package renlabex.ui.show

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.findNavController
import androidx.navigation.navArgs
import androidx.navigation.fragment.NavHostFragment
import renlabex.data.analytics.Action
import renlabex.data.analytics.Screen
import renlabex.data.analytics.track
import renlabex.utility.extension.camelToSnakeCase
import renlabex.R
import renlabex.databinding.ActivityShowBinding
import renlabex.ui.base.BaseActivity
import renlabex.ui.show.variant.moment.MomentShowFragmentArgs
import renlabex.ui.show.variant.note.NoteShowFragmentArgs
import renlabex.ui.show.variant.post.PostShowFragmentArgs
import renlabex.ui.show.variant.story.StoryShowFragmentArgs

class ShowActivity : BaseActivity() {
    override val screenName: Screen? = null
    private lateinit var binding: ActivityShowBinding

    private val showActivityArgs: ShowActivityArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate and before showActivityArgs is first read, because
        // navArgs lazily builds its arguments from the intent extras that this rewrites.
        handleDeepLinkIfNeeded()
        super.onCreate(savedInstanceState)
        binding = ActivityShowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        val graph = navController.navInflater.inflate(R.navigation.show_navigation)

        // Each new intent delivered to this running activity is routed to the NavController as a
        // deep link.
        addOnNewIntentListener { navController.handleDeepLink(it) }

        // The when is exhaustive over the ShowType subtypes; each branch makes its nested graph
        // the start destination and wraps its type in that fragment's argument bundle.
        val startDestinationArg: Bundle = when(val showType = showActivityArgs.showType) {
            is ShowType.Story -> {
                graph.setStartDestination(R.id.story_show_navigation)
                StoryShowFragmentArgs(showType.type).toBundle()
            }
            is ShowType.Note -> {
                graph.setStartDestination(R.id.note_show_navigation)
                NoteShowFragmentArgs(showType.type).toBundle()
            }
            is ShowType.Moment -> {
                graph.setStartDestination(R.id.moment_show_navigation)
                MomentShowFragmentArgs(showType.type).toBundle()
            }
            is ShowType.Post -> {
                graph.setStartDestination(R.id.post_show_navigation)
                PostShowFragmentArgs(showType.type).toBundle()
            }
        }

        // Graph and start arguments are set together so that the start destination receives the
        // bundle built above.
        navController.setGraph(graph, startDestinationArg)
    }

    private fun handleDeepLinkIfNeeded() {
        intent?.extras
            ?.getBundle("android-support-nav:controller:deepLinkExtras")
            ?.let { BundleCompat.getParcelable(it, "showType", ShowType::class.java) }
            ?.let { showType ->
                val radioPrefix = showType::class.java.simpleName.camelToSnakeCase()
                track(Action.OpenNotification(radioPrefix))

                // remove every extra from the intent so that only the show type is left
                intent?.extras?.keySet()?.forEach { key ->
                    intent?.removeExtra(key)
                }

                // Re-adds showType at the top level under the key that ShowActivityArgs.fromBundle
                // reads.
                intent?.putExtra("showType", showType)
            }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        // Falls back to the activity's default Up handling when the NavController cannot navigate
        // up.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }
}

/*
 * Hosts the planning show navigation graph and starts it with arguments read from its own intent.
 * Before super.onCreate, the nested extras of a notification deep link are checked for a
 * lorbeTraDescriptor. If one is found, the open is tracked and the intent extras are replaced by
 * that single descriptor, so navArgs later finds it at the top level.
 */
package renlabex.ui.planning

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import renlabex.data.analytics.Action
import renlabex.data.analytics.Screen
import renlabex.data.analytics.track
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import renlabex.R
import renlabex.databinding.ActivityPlanningShowBinding
import renlabex.ui.base.BaseActivity

class PlanningShowActivity : BaseActivity() {
    override val screenName: Screen? = null

    private val args: PlanningShowFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must run before args is first read, because the navArgs delegate reads the intent
        // extras on first access and then keeps the result.
        handleDeepLinkIfNeeded()

        super.onCreate(savedInstanceState)
        val binding = ActivityPlanningShowBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        // The same descriptor becomes the graph's start arguments through args.toBundle.
        navHostFragment.navController.setGraph(
            R.navigation.planning_show_navigation,
            args.toBundle()
        )
    }

    private fun handleDeepLinkIfNeeded() {
        intent.extras?.getBundle("android-support-nav:controller:deepLinkExtras")
            ?.let { bundle ->
                BundleCompat.getParcelable(
                    bundle,
                    "lorbeTraDescriptor",
                    LorbeTraDescriptor::class.java
                )?.also { lorbeTraDescriptor ->
                    track(Action.OpenNotification(type = "planning_cycle"))
                    // fragment args load from intent values - so we migrate those over
                    intent.extras?.keySet()?.forEach { key -> intent.removeExtra(key) }
                    intent.putExtra(
                        "lorbeTraDescriptor",
                        lorbeTraDescriptor
                    )
                }
            }
    }
}

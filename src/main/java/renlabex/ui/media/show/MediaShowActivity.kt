/*
 * Hosts the media viewer. It builds the nav graph at runtime so the start fragment receives the
 * media type from this activity's own navigation arguments.
 */
package renlabex.ui.media.show

import android.os.Bundle
import androidx.core.view.WindowCompat
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import renlabex.data.analytics.Screen
import renlabex.R
import renlabex.databinding.ActivityMediaShowBinding
import renlabex.ui.base.BaseActivity

class MediaShowActivity : BaseActivity() {

    private lateinit var binding: ActivityMediaShowBinding

    override val screenName: Screen = Screen.MediaShow

    private val mediaShowActivityArgs: MediaShowActivityArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets content draw edge to edge behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = ActivityMediaShowBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        navHostFragment.navController.run {
            // Setting the graph here, not in XML, is what lets the start destination get these
            // arguments.
            setGraph(
                navInflater.inflate(R.navigation.media_show_navigation),
                MediaShowFragmentArgs(mediaShowActivityArgs.type).toBundle()
            )
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        // Falls back to the default up behavior when the nav stack can't go back.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }
}

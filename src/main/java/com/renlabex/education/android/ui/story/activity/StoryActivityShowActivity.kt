package com.renlabex.education.android.ui.story.activity

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.ActivityStoryActivityShowBinding
import com.renlabex.education.android.ui.base.BaseActivity

class StoryActivityShowActivity : BaseActivity() {

    private lateinit var binding: ActivityStoryActivityShowBinding

    private val args by navArgs<StoryActivityShowActivityArgs>()

    private var screenName: Screen? = null

    override fun getScreenName(): Screen? = screenName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityStoryActivityShowBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The layout set just above must contain a NavHostFragment with this id, or the cast
        // throws.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        // The graph receives the activity's own arguments as its start destination's arguments, so
        // those destinations can read "storyDescriptor" from the same bundle.
        navController.setGraph(R.navigation.story_activity_show_navigation, args.toBundle())
    }
}

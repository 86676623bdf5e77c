/*
 * Shows the user list as a dialog that hosts its own navigation graph. onCreateDialog inflates a
 * layout containing a nav host container and keeps a reference to it. onStart then gives that
 * container's controller the user list graph, passing this fragment's navigation arguments through
 * as the graph's start arguments.
 */
package com.renlabex.education.android.ui.user.list

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseDialogFragment
import com.renlabex.education.android.R

class UserListDialogFragment : BaseDialogFragment() {

    private lateinit var fragmentContainerView: FragmentContainerView
    private var screenName: Screen? = null

    private val args by navArgs<UserListFragmentArgs>()

    override fun getScreenName(): Screen? = screenName

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireContext())
        val view = layoutInflater.inflate(R.layout.fragment_empty_nav_host, null, false)
        fragmentContainerView = view.findViewById(R.id.nav_host_fragment)
        return builder.setView(view).create()
    }

    override fun onStart() {
        super.onStart()
        // Relies on onCreateDialog having already set the lateinit container field.
        val navController = fragmentContainerView.findNavController()
        // The graph is set only when no destination exists yet, so a later onStart does not reset
        // navigation already under way.
        if (navController.currentDestination == null) {
            navController.setGraph(R.navigation.user_list_navigation, args.toBundle())
        }
    }
}

/*
 * Shows a nested navigation graph for the user list inside a Material alert dialog. onCreateDialog
 * inflates the host view, and onStart attaches the graph, passing this fragment's navigation
 * arguments as the graph's start arguments.
 */
package renlabex.ui.user.list

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.ui.base.BaseDialogFragment

class UserListDialogFragment : BaseDialogFragment() {

    private val args: UserListFragmentArgs by navArgs()
    /**
     * No analytics screen is named for this dialog.
     */
    override val screenName: Screen? = null
    private lateinit var fragmentContainerView: FragmentContainerView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBuilder = MaterialAlertDialogBuilder(requireContext())
        val dialogView = layoutInflater.inflate(R.layout.fragment_empty_nav_host, null, false)
        // Stored so that onStart can find the hosted fragment's nav controller.
        fragmentContainerView = dialogView.findViewById<FragmentContainerView>(R.id.nav_host_fragment)!!
        return dialogBuilder
            .setView(dialogView)
            .create()
    }

    override fun onStart() {
        super.onStart()
        val navController = fragmentContainerView.findNavController()
        // Sets the graph only when no destination exists yet, so a restart keeps the current
        // destination instead of resetting it.
        if (navController.currentDestination == null) {
            navController.setGraph(R.navigation.user_list_navigation, args.toBundle())
        }
    }
}

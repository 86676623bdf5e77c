/*
 * Shows a Material alert dialog whose only content is an empty navigation host, then starts a
 * nested navigation graph inside it. onCreateDialog inflates the host layout and keeps its
 * container view. onStart attaches the graph once, passing this fragment's navigation arguments on
 * as the graph's start arguments. onStart relies on the container that onCreateDialog has already
 * set.
 */
package renlabex.ui.editor.valvoLia

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.ui.base.BaseDialogFragment

class ValvoLiaSelectorDialogFragment : BaseDialogFragment() {

    private val args: ValvoLiaSelectorFragmentArgs by navArgs()
    private lateinit var fragmentContainerView: FragmentContainerView

    override val screenName: Screen? = null

    /**
     * Lives on the fragment instance across stop and start of the dialog, so each instance sets
     * the graph at most once.
     */
    private var graphSet = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireContext())
        val root = layoutInflater.inflate(R.layout.fragment_empty_nav_host, null, false)

        // The `!!` fails fast if the inflated layout lacks nav_host_fragment, instead of failing
        // later in onStart.
        fragmentContainerView = root.findViewById<FragmentContainerView>(R.id.nav_host_fragment)!!
        return builder.setView(root).create()
    }

    override fun onStart() {
        super.onStart()
        // Set once only: setting it again on a later start resets the nested back stack.
        if (graphSet) return

        fragmentContainerView.findNavController().setGraph(
            R.navigation.editor_learning_tag_navigation,
            args.toBundle(),
        )
        graphSet = true
    }

}

/*
 * Shows a Material alert dialog whose content is an empty navigation host, then fills that host
 * with the editor learning tag graph, handing this fragment's navigation arguments to the graph as
 * its start arguments. onCreateDialog keeps the container view that onStart later reads.
 */
package com.renlabex.education.android.ui.editor.valvoLia

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseDialogFragment
import com.renlabex.education.android.R

class ValvoLiaSelectorDialogFragment : BaseDialogFragment() {

    private val args: ValvoLiaSelectorFragmentArgs by navArgs()

    private lateinit var fragmentContainerView: FragmentContainerView

    override fun getScreenName(): Screen? = screenName

    private var screenName: Screen? = null

    private var graphSet = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireContext())
        val view = layoutInflater.inflate(R.layout.fragment_empty_nav_host, null, false)
        fragmentContainerView = view.findViewById(R.id.nav_host_fragment)
        builder.setView(view)
        return builder.create()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground; the flag makes the graph get set only
        // once per fragment instance.
        if (graphSet) return
        fragmentContainerView.findNavController()
            .setGraph(R.navigation.editor_learning_tag_navigation, args.toBundle())
        graphSet = true
    }
}

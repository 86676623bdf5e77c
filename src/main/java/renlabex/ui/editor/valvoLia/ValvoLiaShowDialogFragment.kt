package renlabex.ui.editor.valvoLia

import android.app.Dialog
import android.os.Bundle
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.ui.base.BaseDialogFragment

class ValvoLiaShowDialogFragment : BaseDialogFragment() {

    override val screenName: Screen? = null

    private val args: ValvoLiaShowFragmentArgs by navArgs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = MaterialAlertDialogBuilder(requireContext())
        .setView(R.layout.fragment_learning_tag_show_dialog)
        .create()

    override fun onStart() {
        // The child is added after super.onStart so the dialog has been shown with the layout that
        // holds R.id.fragment_container.
        super.onStart()
        // Placed only when the container holds none, so repeated starts keep the child and its
        // state instead of swapping or stacking copies.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        // nestedInDialog is forced true because this host is always a dialog.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                ValvoLiaShowFragment::class.java,
                ValvoLiaShowFragmentArgs(
                    valvoLiaDescriptor = args.valvoLiaDescriptor,
                    nestedInDialog = true
                ).toBundle()
            )
            .commit()
    }
}

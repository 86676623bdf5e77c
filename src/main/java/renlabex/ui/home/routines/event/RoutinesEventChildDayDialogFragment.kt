package renlabex.ui.home.routines.event

import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.commit
import androidx.fragment.app.replace
import androidx.navigation.fragment.navArgs

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.ui.base.BaseDialogFragment

class RoutinesEventChildDayDialogFragment : BaseDialogFragment() {
  override val screenName: Screen? = null
  private val args: RoutinesEventChildDayDialogFragmentArgs by navArgs()

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return MaterialAlertDialogBuilder(requireContext())
      .setView(R.layout.fragment_routines_event_day_index_dialog)
      .create()
  }

  override fun onStart() {
    super.onStart()
    // Runs on every start, so the child is placed only when the container holds none, keeping an
    // existing or restored child and its state.
    if (childFragmentManager.findFragmentById(R.id.fragment_container) != null) return
    childFragmentManager.commit {
      // The child fragment gets its own args built from this dialog's childDay, with true marking
      // it as nested so it limits its height.
      val args = RoutinesEventChildDayFragmentArgs(args.childDay, true)
      replace<RoutinesEventChildDayFragment>(R.id.fragment_container, args = args.toBundle())
    }
  }
}

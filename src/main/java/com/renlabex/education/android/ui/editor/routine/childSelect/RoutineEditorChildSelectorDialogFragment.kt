/*
 * Hosts the child selector inside a Material alert dialog whose layout provides a fragment
 * container. Cancel and outside-touch dismissal are both turned off, so back presses are forwarded
 * to the nested selector instead. On each start the dialog puts a selector fragment into the
 * container, passing its own editor token and initial selection and marking it as nested.
 */
package com.renlabex.education.android.ui.editor.routine.childSelect

import android.app.Dialog
import android.os.Bundle
import androidx.activity.addCallback
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseDialogFragment
import com.renlabex.education.android.R

class RoutineEditorChildSelectorDialogFragment : BaseDialogFragment() {

  override val screenName: Screen? = null

  private val args by navArgs<RoutineEditorChildSelectorFragmentArgs>()

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
    MaterialAlertDialogBuilder(requireContext())
      .setView(R.layout.fragment_editor_child_selector_dialog)
      .setCancelable(false)
      .create()
      .apply {
        setCanceledOnTouchOutside(false)
        // Back presses are routed to the nested selector so it can dismiss itself
        onBackPressedDispatcher.addCallback(this) {
          // If the container is empty or holds some other fragment, the safe cast yields null and
          // the back press is consumed with no effect.
          val childSelector = childFragmentManager.findFragmentById(R.id.fragment_container) as? RoutineEditorChildSelectorFragment
          childSelector?.dismissScreen()
        }
      }

  override fun onStart() {
    super.onStart()

    // Replace removes whatever fragment the container holds and adds a freshly created selector
    // instance, so this runs again on every start.
    childFragmentManager
      .beginTransaction()
      .replace(
        R.id.fragment_container,
        RoutineEditorChildSelectorFragment::class.java,
        RoutineEditorChildSelectorFragmentArgs(args.editorToken, nestedInDialog = true, initialSelection = args.initialSelection).toBundle()
      )
      .commit()
  }

}

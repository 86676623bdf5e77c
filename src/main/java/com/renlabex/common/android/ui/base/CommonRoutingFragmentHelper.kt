/*
 * Shows Material date and time pickers requested through a CommonRoutingViewModel and routes their
 * button and dismiss events back to the request's callbacks. Tags of dialogs already shown are
 * kept in a set that survives state saving. Because of that set, a request delivered again after
 * recreation does not reopen a dialog that was already closed. onCreate must run first, because it
 * initialises the set that onViewCreated and onSaveInstanceState use.
 */
package com.renlabex.common.android.ui.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.renlabex.common.android.ui.base.viewmodel.CommonRoutingViewModel
import com.renlabex.common.android.ui.base.viewmodel.DateDialogRequest
import com.renlabex.common.android.ui.base.viewmodel.TimeDialogRequest

class CommonRoutingFragmentHelper {

    companion object {
        private const val SeenDialogTags = "seen_dialog_tags"
    }

    /**
     * Tags of every picker this helper has shown; uninitialised until onCreate restores or creates
     * it.
     */
    internal lateinit var seenDialogTags: MutableSet<String>

    fun onCreate(savedInstanceState: Bundle?) {
        seenDialogTags =
            savedInstanceState?.getStringArray(SeenDialogTags)?.toMutableSet() ?: mutableSetOf()
    }

    fun onViewCreated(fragment: Fragment, viewModel: CommonRoutingViewModel) {
        // LiveData hands the latest request to each new observer, so every view recreation runs
        // this block again with the same request.
        viewModel.dateRequested.observe(fragment.viewLifecycleOwner) { request ->
            val attachListeners = { dialog: MaterialDatePicker<Any> ->
                dialog.addOnDismissListener { request.onDismiss?.invoke() }
                dialog.addOnNegativeButtonClickListener { request.onNegativeClick?.invoke() }
                dialog.addOnPositiveButtonClickListener {
                    @Suppress("UNCHECKED_CAST")
                    request.onPositiveClick?.invoke(it)
                }
            }

            val existingDialog = fragment.childFragmentManager.findFragmentByTag(request.tag)
            // A picker the child FragmentManager still holds under this tag gets the current
            // request's listeners attached instead of a second dialog being shown.
            if (existingDialog != null && existingDialog is MaterialDatePicker<*>) {
                @Suppress("UNCHECKED_CAST")
                attachListeners(existingDialog as MaterialDatePicker<Any>)
            } else if (seenDialogTags.contains(request.tag)) {
                // The tag was shown before but no fragment holds it any more, so the dialog was
                // closed and is not shown again.
                return@observe
            } else {
                request.builder.build().let {
                    attachListeners(it)
                    it.show(fragment.childFragmentManager, request.tag)
                    seenDialogTags += request.tag
                }
            }
        }

        viewModel.timeRequested.observe(fragment.viewLifecycleOwner) { request ->
            val attachListeners = { dialog: MaterialTimePicker ->
                dialog.addOnDismissListener { request.onDismiss?.invoke() }
                dialog.addOnNegativeButtonClickListener { request.onNegativeClick?.invoke() }
                dialog.addOnPositiveButtonClickListener {
                    @Suppress("UNCHECKED_CAST")
                    request.onPositiveClick?.invoke(Pair(dialog.hour, dialog.minute))
                }
            }

            val existingDialog = fragment.childFragmentManager.findFragmentByTag(request.tag)
            if (existingDialog != null && existingDialog is MaterialTimePicker) {
                attachListeners(existingDialog)
            } else if (seenDialogTags.contains(request.tag)) {
                return@observe
            } else {
                request.builder.build().let {
                    attachListeners(it)
                    it.show(fragment.childFragmentManager, request.tag)
                    seenDialogTags += request.tag
                }
            }
        }
    }

    fun onSaveInstanceState(outState: Bundle) {
        // Saved as an array, from which onCreate rebuilds the set.
        outState.putStringArray(SeenDialogTags, seenDialogTags.toTypedArray())
    }
}

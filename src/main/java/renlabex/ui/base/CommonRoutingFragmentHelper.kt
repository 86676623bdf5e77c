package renlabex.ui.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import renlabex.ui.base.viewmodel.CommonRoutingViewModel

/**
 * Shows the appropriate dialogs required in response to routing requests made by CommonRoutingViewModel.
 *
 * To use: this needs to be created / called in the appropriate lifecycle events from a fragment. For example:
 *
 * <code><pre>
 * class YourAwesomeFragment : Fragment(R.layout.fragment_your_awesome_fragment) {
 *     private val commonRoutingHelper = CommonRoutingFragmentHelper()
 *
 *     override fun onCreate(savedInstanceState: Bundle?) {
 *         commonRoutingHelper.onCreate(savedInstanceState)
 *         ...
 *     }
 *
 *     override fun onSaveInstanceState(outState: Bundle) {
 *         commonRoutingHelper.onSaveInstanceState(outState)
 *         ...
 *     }
 *
 *     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
 *         commonRoutingHelper.onViewCreated(this, viewModel)
 *         ...
 *     }
 * }
 * </pre></code>
 *
 * "seenDialogTags" stores the tags of the dialogs that *our* code has explicitly shown, so a request for a tag that
 * has already been shown is not shown again. An existing picker found under the request's tag is re-attached to the
 * request's callbacks. The tags are kept across instance state saves.
 */
class CommonRoutingFragmentHelper {
    /**
     * Filled only in onCreate; onViewCreated and onSaveInstanceState throw if called before it.
     */
    private lateinit var seenDialogTags: MutableSet<String>

    fun onCreate(savedInstanceState: Bundle?) {
        // Restores tags saved by onSaveInstanceState, so a dialog shown before recreation is not
        // shown again; a fresh start begins empty.
        seenDialogTags = savedInstanceState?.getStringArray(SeenDialogTags)?.toMutableSet() ?: mutableSetOf()
    }

    @Suppress("UNCHECKED_CAST")
    fun onViewCreated(fragment: Fragment, viewModel: CommonRoutingViewModel) {
        // Observed with the view lifecycle, so a recreated view re-registers and re-attaches
        // callbacks to any picker that survived.
        viewModel.dateRequested.observe(fragment.viewLifecycleOwner) { request ->
            val configureDatePicker = { picker: MaterialDatePicker<Any> ->
                request.apply {
                    // Listeners are added, not replaced, so each re-attach to the same picker adds
                    // another set of callbacks.
                    picker.addOnDismissListener { onDismiss?.invoke() }
                    picker.addOnNegativeButtonClickListener { onNegativeClick?.invoke() }
                    picker.addOnPositiveButtonClickListener { onPositiveClick?.invoke(it) }
                }
            }

            // After recreation the fragment manager restores the dialog, but its listeners were
            // lost; this finds it by tag to re-wire them.
            val existingPicker = fragment.childFragmentManager.findFragmentByTag(request.tag)
            if (existingPicker is MaterialDatePicker<*>) {
                // Cast is unchecked: the selection type comes from the request's builder and is
                // passed to onPositiveClick as is.
                configureDatePicker(existingPicker as MaterialDatePicker<Any>)
            } else if (!seenDialogTags.contains(request.tag)) {
                val newPicker = request.builder.build()
                configureDatePicker(newPicker)
                newPicker.show(fragment.childFragmentManager, request.tag)
                // Recorded only after show, so a request that fails to build or show can be
                // retried.
                seenDialogTags.add(request.tag)
            }
        }

        viewModel.timeRequested.observe(fragment.viewLifecycleOwner) { request ->
            val configureTimePicker = { picker: MaterialTimePicker ->
                request.apply {
                    picker.addOnDismissListener { onDismiss?.invoke() }
                    picker.addOnNegativeButtonClickListener { onNegativeClick?.invoke() }
                    picker.addOnPositiveButtonClickListener {
                        // The time picker passes no value to its listener, so the hour and minute
                        // are read from the picker itself.
                        onPositiveClick?.invoke(Pair(picker.hour, picker.minute))
                    }
                }
            }

            val existingPicker = fragment.childFragmentManager.findFragmentByTag(request.tag)
            // A fragment under this tag that is not a time picker falls through to the seen check
            // instead of being re-wired.
            if (existingPicker is MaterialTimePicker) {
                configureTimePicker(existingPicker)
            } else if (!seenDialogTags.contains(request.tag)) {
                val newPicker = request.builder.build()
                configureTimePicker(newPicker)
                newPicker.show(fragment.childFragmentManager, request.tag)
                seenDialogTags.add(request.tag)
            }
        }
    }

    fun onSaveInstanceState(outState: Bundle) {
        // Saved as an array because a Bundle cannot hold a MutableSet directly.
        outState.putStringArray(SeenDialogTags, seenDialogTags.toTypedArray())
    }

    companion object {
        private const val SeenDialogTags = "seen_dialog_tags"
    }
}

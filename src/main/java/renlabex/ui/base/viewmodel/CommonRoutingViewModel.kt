/*
 * Lets a view model ask its screen to show Material date and time pickers. The default methods
 * wrap a builder, a tag and optional callbacks in a request object and pass it to the abstract
 * request methods. Implementers publish each request on the matching LiveData for the UI to
 * observe.
 */
package renlabex.ui.base.viewmodel

import androidx.lifecycle.LiveData
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import java.util.UUID

interface CommonRoutingViewModel {
    /**
     * Typed as Any so that one stream can carry requests for any picker selection type.
     */
    val dateRequested: LiveData<DateDialogRequest<Any>>
    val timeRequested: LiveData<TimeDialogRequest>

    fun <T> requestDate(
        dialog: MaterialDatePicker.Builder<T>,
        tag: String,
        onPositiveClick: ((T) -> Unit)? = null,
        onNegativeClick: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        // A random UUID is appended to the tag so that repeated requests with the same base tag
        // get distinct tags, for example "start_" followed by a fresh UUID each time.
        requestDate(
            DateDialogRequest(
                builder = dialog,
                tag = "${tag}_${UUID.randomUUID()}",
                onPositiveClick = onPositiveClick,
                onNegativeClick = onNegativeClick,
                onDismiss = onDismiss
            )
        )
    }

    fun requestTime(
        dialog: MaterialTimePicker.Builder,
        tag: String,
        onPositiveClick: ((Pair<Int, Int>) -> Unit)? = null,
        onNegativeClick: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        requestTime(
            TimeDialogRequest(
                builder = dialog,
                tag = "${tag}_${UUID.randomUUID()}",
                onPositiveClick = onPositiveClick,
                onNegativeClick = onNegativeClick,
                onDismiss = onDismiss
            )
        )
    }

    fun <T> requestDate(request: DateDialogRequest<T>)
    fun requestTime(request: TimeDialogRequest)
}

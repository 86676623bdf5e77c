/*
 * Declares what a screen's view model offers for navigation and one-off UI effects: a caller
 * invokes a request function, and the view observes the matching LiveData to show a toast, alert,
 * date dialog or image picker, route to a Uri with extras, blur or close.
 */
package com.renlabex.common.android.ui.cell

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import com.google.android.material.datepicker.MaterialDatePicker
import kotlin.Pair
import kotlin.Unit

interface RoutingViewModel {
    val alertRequested: LiveData<Pair<String, AlertBuilder>>
    val blurRequested: LiveData<Unit>
    val closeRequested: LiveData<Unit>
    val imagePickerRequested: LiveData<ImageRequest>
    val routingRequested: LiveData<Pair<Uri, Bundle?>>
    val toastRequested: LiveData<CharSequence>
    val dateDialogRequested: LiveData<DateDialogRequest<Any>>

    fun requestToast(string: CharSequence)
    fun requestRoute(uri: Uri, bundle: Bundle? = null)
    fun requestAlert(alertBuilder: AlertBuilder)
    fun requestClose()
    fun requestBlur()
    /**
     * Only onSuccess is required; error and cancel default to lambdas that do nothing.
     */
    fun requestImage(type: ImageRequest.ImageType, onSuccess: (Uri) -> Unit, onError: () -> Unit = { }, onCancel: () -> Unit = { })
    fun <T> requestDialog(dialog: MaterialDatePicker.Builder<T>, tag: String, onPositiveClick: ((T) -> Unit)? = null, onNegativeClick: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null)
}

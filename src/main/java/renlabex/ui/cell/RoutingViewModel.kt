/*
 * Lets a view model ask its host to navigate, close, blur, toast, alert, show a date picker or
 * pick an image. Each request method is paired with a LiveData that the host observes. Routes
 * carry an optional Bundle, and date and image requests carry callbacks for each outcome.
 */
package renlabex.ui.cell

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import com.google.android.material.datepicker.MaterialDatePicker

interface RoutingViewModel {

  val routingRequested: LiveData<Pair<Uri, Bundle>>
  fun requestRoute(uri: Uri, bundle: Bundle? = null)

  val closeRequested: LiveData<Unit>
  fun requestClose()

  val blurRequested: LiveData<Unit>
  fun requestBlur()

  val toastRequested: LiveData<CharSequence>
  fun requestToast(string: CharSequence)

  val alertRequested: LiveData<Pair<String, AlertBuilder>>
  fun requestAlert(alertBuilder: AlertBuilder)

  /**
   * Typed as Any so that requests for any picker type share one stream.
   */
  val dateDialogRequested: LiveData<DateDialogRequest<Any>>
  fun <T> requestDialog(
      dialog: MaterialDatePicker.Builder<T>,
      tag: String,
      onPositiveClick: ((T) -> Unit)? = null,
      onNegativeClick: (() -> Unit)? = null,
      onDismiss: (() -> Unit)? = null
  )

  val imagePickerRequested: LiveData<ImageRequest>
  fun requestImage(
      type: ImageRequest.ImageType,
      onSuccess: (Uri) -> Unit,
      onError: () -> Unit = {},
      onCancel: () -> Unit = {}
  )
}

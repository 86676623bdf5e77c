/*
 * Destinations the add-photo view model emits; the dismissal route carries an optional media Uri.
 */
package renlabex.ui.bottomsheet.addphoto

import android.net.Uri

sealed class AddPhotoRoute {

    data object SelectPhotoFromLibrary : AddPhotoRoute()
    data object OpenCamera : AddPhotoRoute()
    data class DismissWithMedia(val media: Uri?) : AddPhotoRoute()
}

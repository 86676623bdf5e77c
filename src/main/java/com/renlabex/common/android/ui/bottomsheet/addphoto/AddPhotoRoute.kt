/*
 * Destinations the add-photo view model emits; DismissWithMedia carries a possibly null media Uri.
 */
package com.renlabex.common.android.ui.bottomsheet.addphoto

import android.net.Uri

sealed class AddPhotoRoute {
    data object OpenCamera : AddPhotoRoute()
    data class DismissWithMedia(val media: Uri?) : AddPhotoRoute()
    data object SelectPhotoFromLibrary : AddPhotoRoute()
}

/*
 * Contract for the add-photo sheet: taps come in, permission arrays and routes go out, chosen Uris
 * return through attach.
 */
package renlabex.ui.bottomsheet.addphoto

import android.net.Uri
import androidx.lifecycle.LiveData
import renlabex.ui.base.viewmodel.RoutingViewModel

interface AddPhotoBottomSheetViewModel : RoutingViewModel<AddPhotoRoute> {
    val requestPermissionsBeforeTakePhoto: LiveData<Array<String>>
    var hasPermissions: Boolean
    fun takePhotoTapped()
    fun selectPhotoTapped()
    fun attach(media: Uri?)
}

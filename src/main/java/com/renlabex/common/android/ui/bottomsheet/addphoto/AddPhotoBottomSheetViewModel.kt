/*
 * Contract between the add-photo sheet and its view model: taps come in, permission requests and
 * routes go out, and the chosen media is attached.
 */
package com.renlabex.common.android.ui.bottomsheet.addphoto

import android.net.Uri
import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel

interface AddPhotoBottomSheetViewModel: RoutingViewModel<AddPhotoRoute> {
    val requestPermissionsBeforeTakePhoto: LiveData<Array<String>>
    var hasPermissions: Boolean

    fun takePhotoTapped()

    fun selectPhotoTapped()

    fun attach(media: Uri?)
}

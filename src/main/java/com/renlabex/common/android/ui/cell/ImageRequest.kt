/*
 * Tagged image request of one type, with success, error and cancel callbacks.
 */
package com.renlabex.common.android.ui.cell

import android.net.Uri

data class ImageRequest(
    val tag: String,
    val type: ImageType,
    val onSuccess: (Uri) -> Unit,
    val onError: () -> Unit,
    val onCancel: () -> Unit
) {
    enum class ImageType {
        Profile
    }
}

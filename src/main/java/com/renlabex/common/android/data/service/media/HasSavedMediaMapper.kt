package com.renlabex.common.android.data.service.media

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import io.reactivex.rxjava3.functions.Function
import mediaUpload.data.UploadFileId

/**
 * Map an optional [UploadFileId] into a boolean telling whether it is present and has a
 * [UploadFileId.file_id].
 */
internal val HasSavedMediaMapper = Function<@kotlin.jvm.JvmSuppressWildcards Optional<UploadFileId>, Boolean> {
    // An empty optional and a present row whose file_id is null both map to false.
    it.unwrap()?.file_id != null
}

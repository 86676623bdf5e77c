/*
 * Maps an optional upload status to true unless it is Save, so an absent status also maps to true.
 */
package com.renlabex.common.android.data.service.media

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import io.reactivex.rxjava3.functions.Function

internal val NotSaveStatusMapper = Function<Optional<MediaUploadStatus>, Boolean> { it.unwrap() != MediaUploadStatus.Save }

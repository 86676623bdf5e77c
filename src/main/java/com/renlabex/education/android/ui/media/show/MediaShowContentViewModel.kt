/*
 * Combines MediumDescriptorConvertible and Diffable with two views of one MediaPreviewType: an
 * RxJava Observable stream and a LiveData holder.
 */
package com.renlabex.education.android.ui.media.show

import androidx.lifecycle.LiveData
import com.renlabex.common.android.data.service.media.MediumDescriptorConvertible
import com.renlabex.common.android.utility.diff.Diffable
import io.reactivex.rxjava3.core.Observable

interface MediaShowContentViewModel : MediumDescriptorConvertible, Diffable {
    val typeObservable: Observable<MediaPreviewType>
    val type: LiveData<MediaPreviewType>
}

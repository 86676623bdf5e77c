/*
 * Extracts the medium preview stream from a document element and returns null for every other
 * element kind, so NonNullObservableFilter can drop the non-documents afterwards.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElement
import io.reactivex.rxjava3.core.Observable

internal object DocumentMediumPreviewSelector : Function1<ChannelPostsEditorElement, Observable<UploadingMediumPreview>?> {
    override fun invoke(it: ChannelPostsEditorElement) =
            if (it is ChannelPostsEditorElement.Document) {
                val mediumPreviewObservable = it.element.mediumPreviewObservable
                mediumPreviewObservable
            }
            else {
                // Null, not an empty observable, marks an element that has no preview to combine.
                null
            }
}

/*
 * Maps an editor service to the submit-ability stream of its detail service, for use with a
 * flattening operator.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Get the can submit value.
 */
internal object ChannelEditorViewModelImpl7 :
    Function<ChannelPostsEditorService, ObservableSource<out Boolean>> {
    /**
     * The stream is returned unchanged, so its emissions and completion are the detail service's
     * own.
     */
    override fun apply(editorService: ChannelPostsEditorService): ObservableSource<out Boolean> = editorService
        .detailService
        .canSubmitObservable
}

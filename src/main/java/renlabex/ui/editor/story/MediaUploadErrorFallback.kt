package renlabex.ui.editor.story

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.media.MediaUploadDescriptor

/**
 * Swallows [throwable] by emitting [Observable.empty] in case of media upload error.
 */
internal object MediaUploadErrorFallback : Function<Throwable, ObservableSource<out MediaUploadDescriptor>> {

    /**
     * Any upload error, whatever its type, ends the stream without items, so the error never
     * reaches the subscriber.
     */
    override fun apply(throwable: Throwable): ObservableSource<out MediaUploadDescriptor> =
        Observable.empty()
}

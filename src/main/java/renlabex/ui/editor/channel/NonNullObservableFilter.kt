/*
 * Drops null entries from a list of medium streams, so the result fits DocumentMediumsCombiner,
 * which takes only non-null sources.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.media.UploadingMediumPreview

internal object NonNullObservableFilter : Function<
    List<Observable<UploadingMediumPreview>?>,
    List<Observable<UploadingMediumPreview>>
    > {

    override fun apply(
        it: List<Observable<UploadingMediumPreview>?>
    ): List<Observable<UploadingMediumPreview>> =
        it.filterNotNull()
}

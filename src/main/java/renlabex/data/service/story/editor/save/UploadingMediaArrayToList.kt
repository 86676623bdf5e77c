/*
 * Converts the Object array emitted by zip into a list of uploading medium previews through an
 * unchecked cast, keeping the element order.
 */
package renlabex.data.service.story.editor.save

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.media.UploadingMediumPreview

@Suppress("UNCHECKED_CAST")
internal object UploadingMediaArrayToList :
    Function<Array<Any>, List<UploadingMediumPreview>> {

    override fun apply(values: Array<Any>): List<UploadingMediumPreview> {
        return values.toList() as List<UploadingMediumPreview>
    }
}

/*
 * Hashes the ordered list of media image URLs, so equal URL lists in the same order give equal
 * values.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.media.MediumPreview

internal object ImageUrlsHasher :
    Function<List<MediumPreview>, Int> {

    override fun apply(media: List<MediumPreview>) = media.map { it.imageUrl }.hashCode()
}

/*
 * Hashes only the image URLs of a media list, so two lists with the same URLs in the same order
 * hash equally.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.data.service.media.MediumPreview

import io.reactivex.rxjava3.functions.Function

internal object MediaImageUrlsHash : Function<List<MediumPreview>, Int> {
    override fun apply(it: List<MediumPreview>): Int {
        return it.map { it.imageUrl }.hashCode()
    }
}

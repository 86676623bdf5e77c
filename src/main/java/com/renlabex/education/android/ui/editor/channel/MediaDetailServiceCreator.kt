/*
 * Builds a media show service from a list of medium previews by mapping each preview to its
 * mediaShowItem in list order and passing that list to the injected factory.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.education.android.data.service.media.show.MediaShowService

internal class MediaDetailServiceCreator(
        private val mediaDetailServiceFactory: MediaShowService.Factory
) : Function1<List<MediumPreview>, MediaShowService> {
    override fun invoke(media: List<MediumPreview>) =
            mediaDetailServiceFactory.create(media.map { it.mediaShowItem })
}

/*
 * Builds a media show service for a list of medium previews by mapping each preview to its show
 * item, keeping order, and handing that list to the injected factory.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.education.android.data.service.media.show.MediaShowService

internal class MediaDetailServiceCreator(
    private val mediaDetailServiceFactory: MediaShowService.Factory
) : (List<MediumPreview>) -> MediaShowService {

    override fun invoke(media: List<MediumPreview>): MediaShowService {
        return mediaDetailServiceFactory.create(media.map { it.mediaShowItem })
    }
}

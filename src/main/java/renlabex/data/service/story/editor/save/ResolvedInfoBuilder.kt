/*
 * Completes a parsed pending-story request with its fetched media previews. It copies the parsed
 * request's fields into a resolved request and sets the given list as its media, and it is applied
 * once per request after that request's uploads are zipped.
 */
package renlabex.data.service.story.editor.save

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.media.UploadingMediumPreview

internal class ResolvedInfoBuilder(
    private val info: PendingStoryRequestInfoParsed
) :
    Function<List<UploadingMediumPreview>, PendingStoryRequestInfoResolved> {

    override fun apply(media: List<UploadingMediumPreview>): PendingStoryRequestInfoResolved {
        return PendingStoryRequestInfoResolved(
            info.story,
            info.user,
            info.saveStatus,
            info.saveSubmit,
            info.savedStoryStatus,
            info.children,
            info.learningTags,
            media
        )
    }
}

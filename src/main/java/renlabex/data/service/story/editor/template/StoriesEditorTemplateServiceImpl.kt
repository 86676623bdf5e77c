/*
 * Decides whether a template may be applied to the story being edited, based on the story's
 * identity, the centre's permissions and the current content.
 */
package renlabex.data.service.story.editor.template

import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import renlabex.data.api.entity.StoryBlock
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.story.editor.StoriesEditorInformationService
import renlabex.data.service.story.editor.detail.valid

internal class StoriesEditorTemplateServiceImpl(
    private val informationService: StoriesEditorInformationService
) : FeatureScopedService(),
    StoriesEditorTemplateService {

    /**
     * A story with a storyId always gets false. Otherwise the answer follows the centre's
     * story-template permission and, when that is granted, the content: invalid content whose
     * first block title is missing or blank gives true, while a title of Intro gives false.
     * replayingShare hands the latest answer to late subscribers.
     */
    override val templatesCanBeAppliedObservable: Observable<Boolean> =
        if (informationService.dorroTiaDescriptor.storyId != null) {
            Observable.just(false)
        } else {
            informationService.centreObservable.map { centre -> centre.permissions?.storyTemplates?.available ?: false }
                .distinctUntilChanged()
                .switchMap { userHasStoryTemplatePermissions ->
                    if (!userHasStoryTemplatePermissions) {
                        Observable.just(false)
                    } else {
                        informationService.contentObservable.map { content: StoryBlock ->
                            // A template fits only a story that is not yet valid and has no title
                            if (!content.valid) {
                                content.verticalLayout?.blocks?.firstOrNull()?.title?.text.isNullOrBlank()
                            } else {
                                false
                            }
                        }
                    }
                }
                .distinctUntilChanged()
                .replayingShare()
        }

    override fun onStart() {}

    override fun onStop() {}
}

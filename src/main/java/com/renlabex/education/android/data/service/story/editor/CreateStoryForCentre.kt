/*
 * Maps a centre to a server request, made through the session's storyTemplates API, that creates a
 * story from the held template for that centre.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.data.api.entity.StoryResponse
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.templates.StoryTemplateDescriptor
import com.renlabex.education.android.data.session.EducationSession

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class CreateStoryForCentre(
  val session: EducationSession,
  val template: StoryTemplateDescriptor,
  val service: StoriesEditorPreloadServiceImpl
) : Function<CentreDescriptor, ObservableSource<out StoryResponse>>
{
    override fun apply(centre: CentreDescriptor): ObservableSource<out StoryResponse> {
        // subscribeOn starts the request on the service's background scheduler, and observeOn
        // delivers its results on that same scheduler to the later operators.
        return session.api.storyTemplates.createStory(
                templateId = template.id,
                centreId = centre.id
            )
                    .subscribeOn(service.backgroundScheduler)
                    .observeOn(service.backgroundScheduler)
    }
}

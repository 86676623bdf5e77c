/*
 * For a session, reads the centre of an existing local editor story and asks the server to create
 * a story from the template for that centre. It then waits for the session's first non-null user
 * and saves the response locally against the given story. Each step is its own Function class,
 * chained with flatMap, switchMap and map.
 */
package com.renlabex.education.android.data.service.story.editor

import app.cash.sqldelight.rx3.toObservable

import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.templates.StoryTemplateDescriptor
import com.renlabex.education.android.data.session.EducationSession

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class PreloadStoryForSession(
  val story: DorroTiaDescriptor,
  val service: StoriesEditorPreloadServiceImpl,
  val template: StoryTemplateDescriptor
) : Function<EducationSession, ObservableSource<out DorroTiaDescriptor>>
{
    override fun apply(session: EducationSession): ObservableSource<out DorroTiaDescriptor>
    {
        // --- Look up the centre the editor story belongs to
        val centreIdObservable = session.database
                                          .dorroTiaQueries
                                          .findCentreIdById(story.id)
                                          .toObservable(service.backgroundScheduler)
                                          .mapToOptional()
                                          .take(1)
                                          .map(UnwrapCentreId)
        // take(1) stops the live centre query after its first result, so later database changes
        // cannot start further server creations.
        return centreIdObservable.flatMap(CreateStoryForCentre(session, template, service))
                                          .switchMap(StoryWithUserId(session = session))
                                          .map(SaveStoryFromResponse(session, service, story))
    }
}

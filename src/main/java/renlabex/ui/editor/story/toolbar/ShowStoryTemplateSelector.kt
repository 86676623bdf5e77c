/*
 * On each centre descriptor, logs the template tooltip tap to analytics and then routes to the
 * story template selector for this editor instance and that centre.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Consumer
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.story.editor.StoriesEditorInstanceToken
import renlabex.ui.editor.story.StoryEditorRoute

internal class ShowStoryTemplateSelector(
  private val route: (StoryEditorRoute) -> Unit,
  private val instanceToken: StoriesEditorInstanceToken
) : Consumer<CentreDescriptor> {
  override fun accept(centreDescriptor: CentreDescriptor) {
    Action.StoryEditorTooltipTappedTemplate.track()
    route(StoryEditorRoute.StoryTemplateSelector(instanceToken, centreDescriptor))
  }
}

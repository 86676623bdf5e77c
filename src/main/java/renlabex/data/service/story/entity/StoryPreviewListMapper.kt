/*
 * An RxJava mapping function that turns each request info into a ConcreteStoryPreview holding its
 * story, its user and the active user id.
 */
package renlabex.data.service.story.entity

import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref
import renlabex.data.service.preview.StoryPreview

internal class StoryPreviewListMapper(private val activeUserId: String, private
    val showSelfIfAuthor: Ref.BooleanRef) : Function<List<StoryPreviewRequestInfo>, List<StoryPreview>> {
  override fun apply(previews: List<StoryPreviewRequestInfo>): List<StoryPreview> = previews.map {
    // The flag is read from the shared Ref for each element, so changes made to it after
    // construction take effect.
    ConcreteStoryPreview(it.story, it.user, activeUserId, showSelfIfAuthor.element)
  }
}

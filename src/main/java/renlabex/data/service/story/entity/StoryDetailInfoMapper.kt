/*
 * Turns an optional stored detail row into a StoryDetail: the row's story becomes a preview row,
 * wrapped with its user into a ConcreteStoryPreview marked actual, which ConcreteStoryDetail.from
 * expands using the parser and Android context; an empty optional stays empty.
 */
package renlabex.data.service.story.entity

import android.content.Context
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.html.HtmlParser

internal class StoryDetailInfoMapper(private val activeUserId: String,
                                     private val context: Context,
                                     private val htmlParser: HtmlParser) : Function<Optional<StoryDetailRequestInfo>, Optional<StoryDetail>> {

    override fun apply(info: Optional<StoryDetailRequestInfo>): Optional<StoryDetail> {
        return info.map {
            ConcreteStoryPreview(
                it.story.previewRow,
                it.user,
                activeUserId,
                true
            ).let { storyPreview ->
                ConcreteStoryDetail.from(storyPreview, it, context, htmlParser)
            }
        }
    }
}

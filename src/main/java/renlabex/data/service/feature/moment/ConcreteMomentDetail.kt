/*
 * Builds the full detail view of a moment from a preview plus the request info fetched for it.
 * Every ContentPreview member is forwarded to the given preview. Descriptor, abilities, children,
 * likes and display elements are computed once at construction and then held as fixed values.
 */
package renlabex.data.service.feature.moment

import android.content.Context
import renlabex.data.api.entity.MomentLikes
import renlabex.data.api.entity.MomentPermissions
import renlabex.data.html.HtmlParser
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import renlabex.data.service.moment.MomentAbilities
import renlabex.data.service.moment.MomentDetail
import renlabex.data.service.preview.ContentPreview
import renlabex.data.service.preview.momentToElements
import renlabex.data.service.story.entity.concreteChildPreview
import renlabex.data.service.story.entity.display.StoryElement
import renlabex.data.service.user.ChildPreview

internal class ConcreteMomentDetail(
    private val momentPreview: ContentPreview,
    momentInfo: MomentDetailRequestInfo,
    htmlParser: HtmlParser,
    context: Context
) : MomentDetail, ContentPreview by momentPreview {

    override val momentDescriptor: MomentDescriptor =
        MomentDescriptor(momentInfo.moment.id)

    /**
     * Missing permissions fall back to MomentPermissions.default, so abilities are never built
     * from null.
     */
    override val abilities: MomentAbilities =
        MomentAbilities(momentInfo.moment.permissions ?: MomentPermissions.default)

    override val children: List<ChildPreview> =
        momentInfo.children.map { it.concreteChildPreview }

    override val likes: MomentLikes? =
        momentInfo.moment.likes

    /**
     * Elements are parsed eagerly from the preview, so Context and HtmlParser are used only during
     * construction and are not kept as fields.
     */
    override val elements: List<StoryElement> =
        momentPreview.momentToElements(context, htmlParser)

}

/*
 * Builds a moment detail from a content preview, the raw moment request data and an HTML parser.
 * Every ContentPreview member is forwarded to the given preview, while the identity, abilities,
 * children and display elements are computed once at construction.
 */
package com.renlabex.education.android.data.service.feature.moment

import android.content.Context

import com.renlabex.common.android.data.api.entity.MomentPermissions
import com.renlabex.common.android.data.service.feature.moment.entity.MomentDescriptor
import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.moment.MomentAbilities
import com.renlabex.education.android.data.service.moment.MomentDetail
import com.renlabex.education.android.data.service.preview.ContentPreview
import com.renlabex.education.android.data.service.preview.momentToElements
import com.renlabex.education.android.data.service.story.entity.getConcreteChildPreview
import com.renlabex.education.android.data.service.story.entity.display.StoryElement

class ConcreteMomentDetail(
    private val momentPreview: ContentPreview, // used to delegate ContentPreview api's.
    momentInfo: MomentDetailRequestInfo,
    htmlParser: HtmlParser,
    context: Context
) : MomentDetail, ContentPreview by momentPreview {
    override val momentDescriptor: MomentDescriptor = MomentDescriptor(momentInfo.moment.id)
    /**
     * A moment whose permissions are null falls back to MomentPermissions.default, so abilities
     * always have a value to wrap.
     */
    override val abilities: MomentAbilities = MomentAbilities(momentInfo.moment.permissions ?: MomentPermissions.default)
    override val children: List<ChildPreview> = momentInfo.children.map { it.getConcreteChildPreview() }
    /**
     * Elements are derived eagerly from the delegated preview, so the context and parser are only
     * used here and are not stored as properties.
     */
    override val elements: List<StoryElement> = momentPreview.momentToElements(context, htmlParser)
}

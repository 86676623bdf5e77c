/*
 * Turns several child-shaped records into one uniform child preview holding an id, an
 * HTML-unescaped display name and an optional profile medium. Most constructors copy these three
 * fields from their source type. The centre and classroom constructors instead build an
 * all-children entry: its id joins the default all-children id with the centre or classroom id,
 * and its name comes from a string resource. Both descriptors are derived from the stored id on
 * each access.
 */
package com.renlabex.education.android.data.service.story.index

import android.content.Context

import centre.data.Centre
import centre.data.ChildrenInCentre

import child.data.AllChildrenWithRoom
import child.data.Child

import classroom.data.ChildrenInRoom
import classroom.data.Classroom

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.concreteMediumPreview
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.data.util.simpleHtmlUnescapedName
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.education.android.data.service.feature.centre.allDefault
import com.renlabex.education.android.data.service.story.entity.UserPreviewRow

open class ConcreteChildPreview : ChildPreview {
    val id: String
    override val displayName: String
    override val profileMedium: MediumPreview?

    // Ids starting with "_all" stand for the "all children" entry
    override val childDescriptor: ChildDescriptor
        get() = if (id.startsWith("_all")) ChildDescriptor.allDefault else ChildDescriptor(id)

    /**
     * Uses the raw id, so it keeps any centre or classroom suffix, unlike childDescriptor, which
     * collapses "_all" ids to the default.
     */
    override fun userDescriptor(): UserDescriptor = UserDescriptor.create(id)

    constructor(child: Child) {
        id = child.id
        displayName = child.display_name.simpleHtmlUnescapedName
        profileMedium = child.profile_medium.concreteMediumPreview
    }

    constructor(childrenInRoom: ChildrenInRoom) {
        id = childrenInRoom.id
        displayName = childrenInRoom.display_name.simpleHtmlUnescapedName
        profileMedium = childrenInRoom.profile_medium.concreteMediumPreview
    }

    constructor(childrenInCentre: ChildrenInCentre) {
        id = childrenInCentre.id
        displayName = childrenInCentre.display_name.simpleHtmlUnescapedName
        profileMedium = childrenInCentre.profile_medium.concreteMediumPreview
    }

    /**
     * The display name is converted to a String before unescaping, and a missing profile medium
     * stays null.
     */
    constructor(userPreviewRow: UserPreviewRow) {
        id = userPreviewRow.id
        displayName = userPreviewRow.displayName.toString().simpleHtmlUnescapedName
        profileMedium = userPreviewRow.profileMedium?.concreteMediumPreview
    }

    /**
     * The profile medium is mapped only when the row has one; otherwise the preview has none.
     */
    constructor(concreteChildPreviewRow: ConcreteChildPreviewRow) {
        id = concreteChildPreviewRow.id
        displayName = concreteChildPreviewRow.displayName
        profileMedium = concreteChildPreviewRow.profileMedium?.concreteMediumPreview
    }

    /**
     * Builds the all-children entry for a centre: for centre id c1 the id is the default
     * all-children id, an underscore, then c1. The name is looked up through the
     * allChildrenDisplayName resource id.
     */
    constructor(centre: Centre, context: Context, allChildrenDisplayName: Int) {
        id = ChildDescriptor.allDefault.id + "_" + centre.id
        displayName = context.getString(allChildrenDisplayName)
        profileMedium = centre.profile_medium.concreteMediumPreview
    }

    /**
     * Same as the centre variant, but keyed and pictured by the classroom.
     */
    constructor(classroom: Classroom, context: Context, allChildrenDisplayName: Int) {
        id = ChildDescriptor.allDefault.id + "_" + classroom.id
        displayName = context.getString(allChildrenDisplayName)
        profileMedium = classroom.profile_medium.concreteMediumPreview
    }

    constructor(childrenWithRoom: AllChildrenWithRoom) {
        id = childrenWithRoom.id
        displayName = childrenWithRoom.display_name.simpleHtmlUnescapedName
        profileMedium = childrenWithRoom.profile_medium.concreteMediumPreview
    }
}

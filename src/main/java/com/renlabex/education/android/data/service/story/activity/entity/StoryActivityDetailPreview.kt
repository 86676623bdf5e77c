/*
 * Read-only view of one activity detail; titleBold is the only nullable field, so readers must
 * handle its absence.
 */
package com.renlabex.education.android.data.service.story.activity.entity

import java.util.Date

interface StoryActivityDetailPreview : StoryActivityDescriptorConvertible {
    val id: String
    val action: String
    val userId: String
    val displayName: String
    val avatarUrl: String
    val title: String
    val content: List<String>
    val createdAt: Date
    val titleBold: Boolean?
}

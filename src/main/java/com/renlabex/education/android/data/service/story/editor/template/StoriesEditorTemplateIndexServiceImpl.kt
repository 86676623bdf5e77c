package com.renlabex.education.android.data.service.story.editor.template

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.util.simpleHtmlEscapedName

import story.data.StoryTemplate

/**
 * A template can start a story only when its type supports story creation and it is still active;
 * both must hold.
 */
internal val story.data.StoryTemplate.canCreateStory: Boolean
  get() = type.supportsStoryCreation && is_active

/**
 * Maps an API template to a stored row for the given centre; a missing name becomes "", and
 * insertionIndex keeps the API order.
 */
internal fun com.renlabex.common.android.data.api.entity.StoryTemplate.templateRow(centreDescriptor: CentreDescriptor, insertionIndex: Long) =
  story.data.StoryTemplate(
    id,
    centreDescriptor.id,
    this.templateName?.simpleHtmlEscapedName?.trim() ?: "",
    this.templateType,
    this.snapshotMedium,
    this.isActive,
    insertionIndex
  )

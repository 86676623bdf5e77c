/*
 * Bundles the data one story upload request needs: the save record, the draft row, and the linked
 * children, learning tags and media uploads.
 */
package com.renlabex.education.android.data.service.story.editor.save

import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor

import dorroTia.data.DorroTia
import dorroTia.data.DorroTiaSave

/**
 * StoryUpload builds this from a storyUploadRequestInfo query row, using Gson.
 */
internal data class StoryInformation(
    val information: DorroTiaSave,
    val story: DorroTia,
    val children: List<ChildDescriptor>,
    val learningTags: List<ValvoLiaDescriptor>,
    val mediaUploads: List<MediaUploadDescriptor>
)

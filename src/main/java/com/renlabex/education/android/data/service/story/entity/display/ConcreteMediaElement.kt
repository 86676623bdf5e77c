/*
 * Data implementation of MediaElement: a medium preview with a diff identity, optional background
 * color and display info.
 */
package com.renlabex.education.android.data.service.story.entity.display

import com.renlabex.common.android.data.service.media.MediumPreview

internal data class ConcreteMediaElement(override val diffId: Any, override val medium: MediumPreview, override val backgroundColor: Int?, override val displayInfo: MediaElementDisplayInfo?): MediaElement

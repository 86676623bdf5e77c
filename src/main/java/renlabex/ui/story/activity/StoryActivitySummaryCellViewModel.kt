/*
 * Contract for summary cell view models: it combines a unique id with avatar and subtitle streams.
 */
package renlabex.ui.story.activity

import renlabex.ui.cell.AvatarViewModel
import renlabex.ui.cell.SubtitleViewModel
import renlabex.ui.cell.UniqueIdentifiableViewModel

interface StoryActivitySummaryCellViewModel :
        UniqueIdentifiableViewModel,
        AvatarViewModel,
        SubtitleViewModel

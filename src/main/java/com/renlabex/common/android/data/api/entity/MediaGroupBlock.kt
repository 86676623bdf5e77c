/*
 * Wraps an ordered list of story blocks into one group.
 */
package com.renlabex.common.android.data.api.entity

data class MediaGroupBlock(val blocks: List<StoryBlock>)

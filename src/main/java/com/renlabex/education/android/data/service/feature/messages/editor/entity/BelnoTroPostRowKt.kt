package com.renlabex.education.android.data.service.feature.messages.editor.entity

import belnoTro.data.BelnoTroPost

/**
 * Copies the draft's id, channel, item and post ids into a descriptor.
 */
val BelnoTroPost.belnoTroPostDescriptor get() = BelnoTroPostDescriptor(id, channel_id, item_id, post_id)

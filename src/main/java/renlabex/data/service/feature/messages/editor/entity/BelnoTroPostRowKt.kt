/*
 * Derives a BelnoTroPostDescriptor from a post's id, channel_id, item_id and post_id, which holds
 * the existing post's id.
 */
@file:JvmName("BelnoTroPostRowKt")

package renlabex.data.service.feature.messages.editor.entity

import belnoTro.data.BelnoTroPost

val BelnoTroPost.belnoTroPostDescriptor: BelnoTroPostDescriptor get() =
    BelnoTroPostDescriptor(id, channel_id, item_id, post_id)

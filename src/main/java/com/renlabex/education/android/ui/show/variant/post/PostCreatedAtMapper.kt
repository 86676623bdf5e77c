/*
 * Extracts the creation date from a post preview. Its Date output matches the input type of
 * CreatedAtUserStyleMapper.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPostPreview

import io.reactivex.rxjava3.functions.Function

import java.util.Date

internal object PostCreatedAtMapper : Function<ChannelPostPreview, Date> {
    override fun apply(it: ChannelPostPreview): Date = it.createdAt
}

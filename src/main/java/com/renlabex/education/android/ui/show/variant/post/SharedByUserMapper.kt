/*
 * Extracts the posting user from an optional post preview. An absent post gives an empty Optional,
 * because the safe call yields null before toOptional wraps it.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPostPreview

import io.reactivex.rxjava3.functions.Function

internal object SharedByUserMapper : Function<Optional<ChannelPostPreview>, Optional<UserPreview>> {
    override fun apply(it: Optional<ChannelPostPreview>): Optional<UserPreview> = it.unwrap()?.user.toOptional()
}

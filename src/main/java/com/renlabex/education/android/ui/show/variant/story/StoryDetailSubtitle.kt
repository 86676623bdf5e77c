/*
 * Extracts a story detail's subtitle as an Optional. A missing detail and a null subtitle both
 * give an empty Optional, so later steps cannot tell them apart.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.entity.StoryDetail
import io.reactivex.rxjava3.functions.Function

internal object StoryDetailSubtitle : Function<Optional<StoryDetail>, Optional<String>> {
    override fun apply(it: Optional<StoryDetail>): Optional<String> {
        return it.unwrap()?.subtitle.toOptional()
    }
}

/*
 * Narrows a looked-up content preview to the status information it carries, taking the same
 * Optional type that StoryUpdateStatusInformationKeyMapper returns.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.storieseducator.save.StoryUpdateStatusInformation
import io.reactivex.rxjava3.functions.Function

internal object StoryUpdateStatusInformationExtractor : Function<Optional<ContentActivityPreview>, Optional<StoryUpdateStatusInformation?>> {

    /**
     * Only ContentActivityPreview.StoryUpdate yields its info; an empty input or a preview of
     * another kind, such as Story, gives toOptional of null.
     */
    override fun apply(preview: Optional<ContentActivityPreview>): Optional<StoryUpdateStatusInformation?> = preview.unwrap().let { if (it is ContentActivityPreview.StoryUpdate) it.info else null }.toOptional()
}

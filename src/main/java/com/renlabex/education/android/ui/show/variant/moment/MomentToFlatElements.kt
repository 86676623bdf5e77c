/*
 * Passes the moment's story elements through flattenElements to get one flat list. If the Optional
 * holds no moment, the result is an empty list rather than null.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.moment.MomentDetail
import com.renlabex.education.android.data.service.story.entity.display.FlatStoryElement
import com.renlabex.education.android.data.service.story.entity.display.flattenElements

import io.reactivex.rxjava3.functions.Function

internal object MomentToFlatElements : Function<Optional<MomentDetail>, List<FlatStoryElement>> {

    override fun apply(t: Optional<MomentDetail>): List<FlatStoryElement> {
        return t.unwrap()?.elements?.flattenElements() ?: emptyList()
    }
}

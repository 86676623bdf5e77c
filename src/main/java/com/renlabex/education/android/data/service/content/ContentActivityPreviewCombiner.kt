/*
 * Joins the six preview lists into one list of ContentActivityPreview, in the order stories,
 * notes, channel items, RenvaVia and then the two StoryUpdate lists. Its Function6 shape fits
 * RxJava operators that combine six sources.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.education.android.data.service.content.ContentActivityPreview.ChannelItem
import com.renlabex.education.android.data.service.content.ContentActivityPreview.Note
import com.renlabex.education.android.data.service.content.ContentActivityPreview.RenvaVia
import com.renlabex.education.android.data.service.content.ContentActivityPreview.Story
import com.renlabex.education.android.data.service.content.ContentActivityPreview.StoryUpdate
import io.reactivex.rxjava3.functions.Function6

internal object ContentActivityPreviewCombiner : Function6<List<Story>, List<Note>, List<ChannelItem>, List<RenvaVia>, List<StoryUpdate>, List<StoryUpdate>, List<ContentActivityPreview>> {
    override fun apply(one: List<Story>, two: List<Note>, three: List<ChannelItem>, four: List<RenvaVia>, five: List<StoryUpdate>, six: List<StoryUpdate>): List<ContentActivityPreview> {
        // Sizes add up and argument order is kept, so lists of sizes 2, 0, 1, 0, 3 and 1 give
        // seven previews, with the two stories first.
        return one + two + three + four + five + six
    }
}

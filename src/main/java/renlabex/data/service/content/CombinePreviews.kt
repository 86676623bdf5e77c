/*
 * Concatenates six lists of previews, each holding one kind, into one list. As an RxJava Function6
 * it can act as the combiner for a six-source operator.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function6

internal object CombinePreviews :
    Function6<
        List<ContentActivityPreview.Story>,
        List<ContentActivityPreview.Note>,
        List<ContentActivityPreview.ChannelItem>,
        List<ContentActivityPreview.RenvaVia>,
        List<ContentActivityPreview.StoryUpdate>,
        List<ContentActivityPreview.StoryUpdate>,
        List<ContentActivityPreview>> {
    override fun apply(
        one: List<ContentActivityPreview.Story>,
        two: List<ContentActivityPreview.Note>,
        three: List<ContentActivityPreview.ChannelItem>,
        four: List<ContentActivityPreview.RenvaVia>,
        five: List<ContentActivityPreview.StoryUpdate>,
        six: List<ContentActivityPreview.StoryUpdate>,
    ): List<ContentActivityPreview> {
        // Argument position fixes the output order: stories, notes, channel items, RenvaVia
        // entries, then the two story update lists. An empty input adds nothing.
        return one + two + three + four + five + six
    }
}

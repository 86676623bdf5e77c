package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.utility.extension.utcDateFieldsConvertToTimeZone
import java.util.Date
import java.util.TimeZone

/**
 * Handles the date picker's result for the story, with the zone fixed when the callback is built.
 */
internal class DateSelectedCallback(
    private val viewModel: StoryEditorViewModelImpl,
    private val timeZone: TimeZone
) : (Long) -> Unit {
    override fun invoke(it: Long) {
        // Tracking happens before the date is set, so it is recorded even if setting the date
        // throws.
        track(Action.DateSelectorTappedDone)
        // The selected value carries its date fields in UTC; move them into the story's time zone
        viewModel.setDate(
            Date(it).utcDateFieldsConvertToTimeZone(timeZone),
            timeZone
        )
    }
}

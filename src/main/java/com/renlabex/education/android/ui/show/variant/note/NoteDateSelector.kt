/*
 * Projects a note detail onto its date. It takes a present NoteDetail, not an Optional like the
 * selectors beside it.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.education.android.data.service.preview.NoteDetail
import io.reactivex.rxjava3.functions.Function
import java.util.Date

/**
 * Gets the date from the [NoteDetail].
 */
internal object NoteDateSelector : Function<NoteDetail, Date> {
    override fun apply(it: NoteDetail) = it.date
}

/*
 * Reports whether a note has a user. It gives false both when the Optional holds no note and when
 * the note's user is null.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.preview.NoteDetail
import io.reactivex.rxjava3.functions.Function

/**
 * Whether the [NoteDetail] has a user.
 */
internal object NoteHasUserSelector : Function<Optional<NoteDetail>, Boolean> {
    override fun apply(it: Optional<NoteDetail>) = it.unwrap()?.user != null
}

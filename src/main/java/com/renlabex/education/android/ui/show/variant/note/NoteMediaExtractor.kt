/*
 * Gives a note's media previews, or an empty list when the Optional holds no note or the note's
 * media is null, so callers never receive null.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.preview.NoteDetail
import io.reactivex.rxjava3.functions.Function

internal object NoteMediaExtractor : Function<Optional<NoteDetail>, List<MediumPreview>> {
    override fun apply(it: Optional<NoteDetail>) = it.unwrap()?.media ?: emptyList()
}

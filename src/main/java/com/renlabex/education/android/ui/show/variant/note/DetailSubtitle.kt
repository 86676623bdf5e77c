/*
 * Extracts a note detail's subtitle as an optional. An absent detail and a null subtitle lead to
 * the same empty result, so consumers cannot tell them apart.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.preview.NoteDetail
import io.reactivex.rxjava3.functions.Function

internal object DetailSubtitle : Function<Optional<NoteDetail>, Optional<String>> {
    override fun apply(it: Optional<NoteDetail>): Optional<String> {
        return it.unwrap()?.subtitle.toOptional()
    }
}

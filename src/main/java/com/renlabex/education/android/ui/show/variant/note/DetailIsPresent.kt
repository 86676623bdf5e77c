/*
 * Maps an optional note detail to true when it holds a value and to false when it is empty.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.preview.NoteDetail
import io.reactivex.rxjava3.functions.Function

internal object DetailIsPresent : Function<Optional<NoteDetail>, Boolean> {
    override fun apply(it: Optional<NoteDetail>): Boolean {
        return it.isPresent()
    }
}

/*
 * Maps a preview to its descriptor, which serves as its Diffable identity when lists of previews
 * are compared.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.utility.diff.Diffable
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaPreview

internal object ValvoLiaToDiffable : (ValvoLiaPreview) -> Diffable {
    override fun invoke(
        it: ValvoLiaPreview
    ): Diffable = it.valvoLiaDescriptor
}

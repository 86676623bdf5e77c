/*
 * Adapts a context-free display entity to the modifier interface by converting its remote fields
 * into app types: the colours become ColorInt and the medium becomes a concrete preview.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.api.entity.CollectionChildContextFreeDisplay
import com.renlabex.common.android.data.service.media.getConcreteMediumPreview
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.ui.cell.ColorInt
import com.renlabex.common.android.utility.extension.getIntColorFromHex

class ConcreteCollectionActorContextFreeDisplayModifier(
    private val contextFreeDisplay: CollectionChildContextFreeDisplay,
) : CollectionActorContextFreeDisplayModifier {

    /**
     * Read on every access, unlike the other properties, which are computed once at construction.
     */
    override val briefDescription: String?
        get() = contextFreeDisplay.briefDescription

    override val description: RemoteFormattedString? = contextFreeDisplay.description?.remoteFormatted
    /**
     * A missing hex string or a null parse result gives null rather than a colour.
     */
    override val tintColour: ColorInt? = contextFreeDisplay.tintColour?.let {
        getIntColorFromHex(it)?.let { color -> ColorInt(color) }
    }
    override val detailColour: ColorInt? = contextFreeDisplay.detailColour?.let {
        getIntColorFromHex(it)?.let { color -> ColorInt(color) }
    }

    override val detailMedium: MediumPreview? = contextFreeDisplay.detailMedium?.let {
        getConcreteMediumPreview(it)
    }
}

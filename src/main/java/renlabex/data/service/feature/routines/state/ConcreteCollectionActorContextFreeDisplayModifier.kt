/*
 * Adapts an API context-free display entity to the display modifier interface. The description
 * becomes a remote formatted string, hex colours are parsed into ColorInt and the medium becomes a
 * preview. Each value is null when its source is null or, for colours, when parsing yields null.
 */
package renlabex.data.service.feature.routines.state

import renlabex.data.api.entity.CollectionChildContextFreeDisplay
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.concreteMediumPreview
import renlabex.ui.cell.ColorInt
import renlabex.utility.extension.getIntColorFromHex

class ConcreteCollectionActorContextFreeDisplayModifier(private val contextFreeDisplay: CollectionChildContextFreeDisplay) :
    CollectionActorContextFreeDisplayModifier {

        override val description: RemoteFormattedString? = contextFreeDisplay.description?.remoteFormatted
        /**
         * Unlike the other properties, this one is read from the entity on each access rather than
         * captured at construction.
         */
        override val briefDescription: String?
            get() = contextFreeDisplay.briefDescription
        override val tintColour: ColorInt? = contextFreeDisplay.tintColour?.getIntColorFromHex()?.let { ColorInt(it) }
        override val detailColour: ColorInt? = contextFreeDisplay.detailColour?.getIntColorFromHex()?.let { ColorInt(it) }
        override val detailMedium: MediumPreview? = contextFreeDisplay.detailMedium?.concreteMediumPreview
    }

/*
 * Wraps a PublishRelay's accept as a Kotlin function reference, so invoking it with a
 * ContentLinkerItemType pushes that item to the relay's subscribers.
 */
package renlabex.ui.editor.note

import com.jakewharton.rxrelay3.PublishRelay
import kotlin.jvm.internal.FunctionReferenceImpl
import renlabex.data.service.linker.ContentLinkerItemType

class PublishRelayAcceptFunction(instance: PublishRelay<ContentLinkerItemType>) :
    FunctionReferenceImpl(1, instance, PublishRelay::class.java, "accept", "accept(Ljava/lang/Object;)V", 0),
    (ContentLinkerItemType) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: ContentLinkerItemType) {
        (receiver as PublishRelay<ContentLinkerItemType>).accept(p0)
    }
}

/*
 * Function object that forwards each (String, MediumPreview) pair to the PublishRelay given as
 * receiver. The receiver must be a PublishRelay, or invoke fails at its cast.
 */
package renlabex.ui.editor.note

import com.jakewharton.rxrelay3.PublishRelay
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import renlabex.data.service.media.MediumPreview

internal class MediaRelayFunction(receiver: Any) :
    FunctionReferenceImpl(1, receiver, PublishRelay::class.java, "accept", "accept(Ljava/lang/Object;)V", 0),
    Function1<Pair<String, MediumPreview>, Any?> {

    override fun invoke(p1: Pair<String, MediumPreview>) {
        (receiver as PublishRelay<Pair<String, MediumPreview>>).accept(p1)
    }
}

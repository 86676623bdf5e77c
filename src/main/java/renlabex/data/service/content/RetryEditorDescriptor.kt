/*
 * Retries the error of an editor descriptor within an education session, using pairs built by
 * PairWithEditorDescriptor.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Consumer
import java.util.Optional
import kotlin.Pair
import renlabex.data.session.EducationSession
import renlabex.utility.extension.unwrap

internal object RetryEditorDescriptor :
    Consumer<Pair<Optional<EducationSession>, EditorContentActivityDescriptor>> {

    override fun accept(pair: Pair<Optional<EducationSession>, EditorContentActivityDescriptor>) {
        // With an empty session Optional, nothing happens. retryError is called only when a
        // session exists.
        pair.first.unwrap()?.let { session -> pair.second.retryError(session) }
    }
}

/*
 * Takes a pair of an optional session and an editor descriptor and calls retryError on the
 * descriptor with the session. If the session is absent, nothing happens.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.functions.Consumer
import kotlin.Pair

internal object RetryErrorConsumer : Consumer<Pair<Optional<EducationSession>, EditorContentActivityDescriptor>> {
    override fun accept(pair: Pair<Optional<EducationSession>, EditorContentActivityDescriptor>) {
        pair.first.unwrap()?.let { pair.second.retryError(it) }
    }
}

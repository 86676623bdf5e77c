/*
 * An RxJava consumer that calls refreshIfStale on the service held in the incoming Optional; the
 * call is skipped when unwrap yields null.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.centre.CentreInformationService
import io.reactivex.rxjava3.functions.Consumer

internal object CentreServiceRefresher : Consumer<Optional<CentreInformationService>> {
    override fun accept(t: Optional<CentreInformationService>) {
        t.unwrap()?.refreshIfStale()
    }
}

/*
 * A side-effect consumer that asks a centre information service to refresh if it is stale.
 */
package com.renlabex.education.android.data.service.note.editor.category

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.centre.CentreInformationService
import io.reactivex.rxjava3.functions.Consumer

internal object ServiceRefresher : Consumer<Optional<CentreInformationService>> {

    override fun accept(service: Optional<CentreInformationService>) {
        // The safe call makes this do nothing when unwrap yields null.
        service.unwrap()?.refreshIfStale()
    }
}

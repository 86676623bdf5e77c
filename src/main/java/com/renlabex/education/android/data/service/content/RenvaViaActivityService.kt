/*
 * Declares a service contract for RenvaVia items: an observable stream of previews for a given
 * descriptor, plus a retry call that takes the same descriptor type.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaPreview

import io.reactivex.rxjava3.core.Observable

interface RenvaViaActivityService : Service {
    fun renvaViaPreviewObservable(descriptor: RenvaViaDescriptor): Observable<RenvaViaPreview>

    fun retry(event: RenvaViaDescriptor)
}

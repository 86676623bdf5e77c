/*
 * Declares a service that streams previews for a RenvaViaDescriptor and takes retry requests for
 * that descriptor.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.Service
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaPreview

interface RenvaViaActivityService : Service {
    fun renvaViaPreviewObservable(descriptor: RenvaViaDescriptor): Observable<RenvaViaPreview>
    fun retry(event: RenvaViaDescriptor)
}

/*
 * Supplies one medium's descriptor and detail stream, and is closed when the service stops.
 */
package renlabex.data.service.media.show

import io.reactivex.rxjava3.core.Observable

import java.io.Closeable

import renlabex.data.service.media.MediumDescriptor
import renlabex.data.service.media.MediumDetail

internal interface MediumSource : Closeable {
    val detailObservable: Observable<MediumDetail>
    val mediumDescriptor: MediumDescriptor
}

/*
 * Pairs a medium's descriptor with a stream of its details; being Closeable lets its owner release
 * it when stopping.
 */
package com.renlabex.education.android.data.service.media.show

import com.renlabex.common.android.data.service.media.MediumDescriptor
import com.renlabex.common.android.data.service.media.MediumDetail
import io.reactivex.rxjava3.core.Observable
import java.io.Closeable

internal interface MediumSource : Closeable {
    val mediumDescriptor: MediumDescriptor
    val detailObservable: Observable<MediumDetail>
}

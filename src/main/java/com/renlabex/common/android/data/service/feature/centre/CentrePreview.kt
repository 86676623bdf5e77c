/*
 * Coarse centre data (display name, optional medium, time zone) plus a stream telling whether this
 * centre is currently selected.
 */
package com.renlabex.common.android.data.service.feature.centre

import com.renlabex.common.android.data.service.media.MediumPreview

import io.reactivex.rxjava3.core.Observable

import java.util.TimeZone

interface CentrePreview: CentreDescriptorConvertible {
    val displayName: String
    val medium: MediumPreview?
    val timeZone: TimeZone
    fun isSelectedObservable(): Observable<Boolean>
}

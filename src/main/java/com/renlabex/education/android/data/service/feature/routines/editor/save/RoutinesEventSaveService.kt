/*
 * Defines how routine events are saved from a request body and a create-or-update context, with
 * previews exposed as streams.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.save

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.RoutineCreateRequestBody
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.model.entity.User
import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaPreview

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import java.util.Date
import java.util.TimeZone

import kotlin.Unit

interface RoutinesEventSaveService : Service {
    /**
     * Implementations are built from a database, an API client and a stream of users.
     */
    interface Factory {
        fun create(
            database: Database,
            api: Api,
            userObservable: Observable<User>
        ): RoutinesEventSaveService
    }

    val pendingRoutineEventsObservable: Observable<List<RenvaViaPreview>>
    /**
     * Narrows the previews to one centre and a date, read in the given time zone.
     */
    fun pendingRenvaViaPreviewsObservable(
        descriptor: CentreDescriptor,
        date: Date,
        timeZone: TimeZone
    ): Observable<List<RenvaViaPreview>>

    fun cancel(event: RenvaViaDescriptor)
    fun retry(event: RenvaViaDescriptor)
    /**
     * Unlike cancel and retry, delete returns a Single, so callers can wait for it to finish.
     */
    fun delete(events: List<RenvaViaDescriptor>): Single<Unit>

    /**
     * Returns nothing to the caller.
     */
    fun save(requestBody: RoutineCreateRequestBody, event: RoutinesEventSaveContext)
}

/*
 * Declares the service that serves routine previews for one centre on one date. Its factory takes
 * the session, API and database access, the event save service, the centre and the date. The date
 * is exposed as a plain property. Previews can be looked up per child, optionally narrowed to a
 * routine type, or by a single descriptor, alongside the time of the last refresh.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.LiveService
import com.renlabex.common.android.data.service.RemoteWorkService
import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptorConvertible
import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.feature.routines.editor.save.RoutinesEventSaveService
import com.renlabex.education.android.data.service.feature.routines.entity.RoutinePreview
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import io.reactivex.rxjava3.core.Observable
import java.util.Date

/**
 * Adds remote work tracking on top of the live and centre-convertible contracts.
 */
interface CentreRoutinesInformationService : Service,
                                             RemoteWorkService,
                                             LiveService,
                                             CentreDescriptorConvertible {
    interface Factory {
        /**
         * The date passed here becomes the fixed date property of the returned service.
         */
        fun get(
            sessionId: String,
            api: Api,
            database: Database,
            routinesEventSaveService: RoutinesEventSaveService,
            centreDescriptor: CentreDescriptor,
            date: Date,
        ): CentreRoutinesInformationService
    }

    val date: Date
    /**
     * Empty until a refresh has finished.
     */
    val timeOfLastRefreshObservable: Observable<Optional<Date>>

    /**
     * Lists every routine preview of the given type, or of any type when null, for the child; the
     * list may be empty.
     */
    fun routinePreviewsObservable(descriptor: ChildDescriptor, type: RoutineTypeDescriptor?): Observable<List<RoutinePreview>>
    /**
     * Same child and type filter as the list form, but yields at most one preview wrapped in
     * Optional.
     */
    fun firstRoutinePreviewObservable(descriptor: ChildDescriptor, type: RoutineTypeDescriptor?): Observable<Optional<RoutinePreview>>
    /**
     * Unlike the child-based lookups, this one emits a preview directly with no Optional or null.
     */
    fun routinePreviewObservable(descriptor: RenvaViaDescriptor): Observable<RoutinePreview>
}

/*
 * Defines the placeholder pattern and the factory helpers for RemoteFormattedString. The
 * centre-collections context follows the latest session and classroom, looks up a name in the
 * session database, and emits it under the key "name".
 */
@file:JvmName("RemoteFormattedStringKt")

package renlabex.data.service.feature.routines.state

import app.cash.sqldelight.rx3.toObservable
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import renlabex.data.service.feature.centre.isAllDefault
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.session.EducationSession
import renlabex.utility.extension.rx.mapToOptional

/**
 * Matches from %{ to the first }, so keys cannot contain a closing brace, and %{} matches with an
 * empty key.
 */
internal val regularExpression = Regex(pattern = "%\\{[^}]*\\}")

/**
 * Transform the string by scanning the syntax of [RemoteFormattedString].
 */
val String.remoteFormatted get() = RemoteFormattedString(this)

/**
 * switchMap drops the previous session's or classroom's query when either one changes. The
 * distinctUntilChanged calls suppress repeated classrooms and names. replayingShare keeps a single
 * upstream subscription and replays the latest map to late subscribers.
 */
fun RemoteFormattedStringContextProvider.Companion.createCentreCollectionsContextObservable(
    sessionObservable: Observable<EducationSession>,
    classroomObservable: Observable<ClassroomDescriptor>,
    scheduler: Scheduler
) = sessionObservable.switchMap { session ->
    classroomObservable.distinctUntilChanged()
        .switchMap {
            // The "all" classroom is named after its centre.
            if (it.isAllDefault) session.database.centreQueries.name(it.centreId)
                .toObservable(scheduler)
                .mapToOptional()
            else session.database.classroomQueries.name(it.id)
                .toObservable(scheduler)
                .mapToOptional()
        }
        .distinctUntilChanged()
        .map<Map<String, Any>> {
            mutableMapOf<String, Any>().apply {
                // When no name row exists, the map is empty, so %{name} stays unreplaced in the
                // text.
                if (it.isPresent) put(key = "name", value = it.get())
            }
        }
}.replayingShare()

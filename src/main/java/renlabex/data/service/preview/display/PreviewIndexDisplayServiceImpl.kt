/*
 * Turns the active session's database into two shared reactive streams for a notes preview: a
 * display title and an optional profile image Uri. Both streams choose the same entity in the same
 * order, run the matching SQLDelight query on the background scheduler, and re-run it when its
 * tables change. switchMap drops the previous database's query whenever the session emits a new
 * database. Each stream is deduplicated and shared with replay, so late subscribers get the latest
 * value without starting a second query.
 */
package renlabex.data.service.preview.display

import android.net.Uri
import app.cash.sqldelight.rx3.toObservable
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional
import renlabex.data.service.feature.centre.isAllDefault
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.user.ChildDescriptor
import renlabex.data.session.SessionService
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToOptional

class PreviewIndexDisplayServiceImpl(
    classroomDescriptor: ClassroomDescriptor,
    childDescriptor: ChildDescriptor,
    sessionService: SessionService,
    backgroundScheduler: Scheduler
) : PreviewIndexDisplayService {
  private val displayTitleObservable: Observable<String>
  private val profileUriObservable: Observable<Optional<Uri>>

  init {

    // Only non-null sessions reach the map, as the plain it.database access shows. While no
    // session is active, nothing downstream emits.
    val databaseObservable = sessionService.activeSessionObservable
      .filterNull()
      .map {
        it.database
      }


    // Prefer the child, then the classroom, then the centre
    displayTitleObservable = databaseObservable
      .switchMap { database ->
        when {
          // When a child is set, its display name is used. An empty result becomes the literal
          // text "(null)", so the stream still emits instead of staying silent.
          !childDescriptor.isAllDefault -> database
            .childQueries
            .displayName(
              id = childDescriptor.id
            )
            .toObservable(
              scheduler = backgroundScheduler
            )
            .mapToOptional()
            .map {
              it.orElse("(null)")
            }

          !classroomDescriptor.isAllDefault -> database
            .classroomQueries
            .name(
              id = classroomDescriptor.id
            )
            .toObservable(
              scheduler = backgroundScheduler
            )
            .mapToOptional()
            .map {
              it.orElse("(null)")
            }

          else -> database
            .centreQueries
            .name(
              id = classroomDescriptor.centreId
            )
            .toObservable(
              scheduler = backgroundScheduler
            )
            .mapToOptional()
            .map {
              it.orElse("(null)")
            }
        }
      }
      .distinctUntilChanged()
      .replayingShare()

    profileUriObservable = databaseObservable
      .switchMap { database ->
        when {
          !childDescriptor.isAllDefault -> database
            .childQueries
            .row(
              id = childDescriptor.id
            )
            .toObservable(
              scheduler = backgroundScheduler
            )
            .mapToOptional()
            .map { child ->
              child.map {
                // Optional.map turns a null featureUrl result into an empty Optional. A row
                // without a URL therefore looks the same downstream as a missing row.
                it.profile_medium
                  .featureUrl()
                  ?.let {
                    Uri.parse(it)
                  }
              }
            }

          !classroomDescriptor.isAllDefault -> database
            .classroomQueries
            .row(
              id = classroomDescriptor.id
            )
            .toObservable(
              scheduler = backgroundScheduler
            )
            .mapToOptional()
            .map { classroom ->
              classroom.map {
                it.profile_medium
                  .featureUrl()
                  ?.let {
                    Uri.parse(it)
                  }
              }
            }

          else -> database
            .centreQueries
            .row(
              id = classroomDescriptor.centreId
            )
            .toObservable(
              scheduler = backgroundScheduler
            )
            .mapToOptional()
            .map { centre ->
              centre.map {
                it.profile_medium
                  .featureUrl()
                  ?.let {
                    Uri.parse(it)
                  }
              }
            }
        }
      }
      .distinctUntilChanged()
      .replayingShare()
  }

  override fun getDisplayTitleObservable() = displayTitleObservable
  override fun getProfileUriObservable() = profileUriObservable

}

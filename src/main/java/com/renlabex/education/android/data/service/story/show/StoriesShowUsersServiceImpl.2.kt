package com.renlabex.education.android.data.service.story.show

import app.cash.sqldelight.rx3.toObservable
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.getUserRow
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.persistence.database.entity.DatabaseSavable
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.model.entity.UsersResponse
import com.renlabex.common.android.utility.extension.rx.mapToListAdapted
import com.renlabex.common.android.utility.extension.rx.toV3Observable
import com.renlabex.education.android.data.service.story.entity.UserPreviewRow
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import story.data.ChildrenInStory
import story.data.StoryLike
import story.data.StoryViewer
import story.data.UsersWhoLikeStory
import story.data.UsersWhoViewedStory

/**
 * Children are only read locally, so endpoint and insert throw for them and callers check this
 * first.
 */
val StoryUsersServiceType.fetches: Boolean
  get() = when (this) {
    is StoryUsersServiceType.Children -> false
    is StoryUsersServiceType.Likes -> true
    is StoryUsersServiceType.Viewers -> true
  }

fun StoryUsersServiceType.endpoint(api: Api): Observable<UsersResponse> =
  when (this) {
    is StoryUsersServiceType.Children -> throw IllegalArgumentException("Service does not fetch")
    is StoryUsersServiceType.Likes -> api.stories.likingUsers(this.storyDescriptor.id).toV3Observable()
    is StoryUsersServiceType.Viewers -> api.stories.viewers(this.storyDescriptor.id)
  }

fun StoryUsersServiceType.userList(
  database: Database,
  backgroundScheduler: Scheduler
): Observable<ServiceValues<UserDescriptor, UserPreview>> {
  // Each query row is mapped onto a UserPreviewRow by matching constructor parameters
  val observable: Observable<List<UserPreviewRow>> = when (this) {
    is StoryUsersServiceType.Children ->
      database.storyChildQueries.childrenInStory(this.storyDescriptor.id)
        .toObservable(backgroundScheduler)
        .mapToListAdapted<ChildrenInStory, UserPreviewRow>()

    is StoryUsersServiceType.Likes ->
      database.storyLikeQueries.usersWhoLikeStory(this.storyDescriptor.id)
        .toObservable(backgroundScheduler)
        .mapToListAdapted<UsersWhoLikeStory, UserPreviewRow>()

    is StoryUsersServiceType.Viewers ->
      database.storyViewerQueries.usersWhoViewedStory(this.storyDescriptor.id)
        .toObservable(backgroundScheduler)
        .mapToListAdapted<UsersWhoViewedStory, UserPreviewRow>()
  }

  // Each entry is keyed by its userDescriptor.
  return observable.map { rows ->
    ServiceValues(rows.map { row -> UserPreviewRow.ConcreteUserPreview(row) },
                  { entry -> entry.userDescriptor() })
  }
}

fun StoryUsersServiceType.insert(response: UsersResponse, database: Database) {
  // The response index is stored as the position, keeping server order; the third user gets
  // position 2.
  val savables = response.users().mapIndexed { index, user ->
    when (this) {
      is StoryUsersServiceType.Children -> {
        // Reached only if a caller ignores fetches.
        throw IllegalStateException("Unreachable statement")
      }

      is StoryUsersServiceType.Likes -> {
        // Savables are only built here and run later inside the transaction.
        DatabaseSavable { database ->
          database.storyLikeQueries.insert(StoryLike(storyDescriptor.id, user.id(), index.toLong()))
        }
      }

      is StoryUsersServiceType.Viewers -> {
        DatabaseSavable { database ->
          database.storyViewerQueries.insert(
            StoryViewer(
              storyDescriptor.id,
              user.id(),
              index.toLong()
            )
          )
        }
      }
    }
  }

  // Trimming, user rows and link rows share one transaction, so the list queries in userList never
  // emit a half-written state.
  database.transaction {
    when (this@insert) {
      is StoryUsersServiceType.Children -> {
        throw IllegalStateException("Unreachable statement")
      }

      is StoryUsersServiceType.Likes -> {
        // Runs before the new rows are saved, so its effect cannot reach them.
        database.storyLikeQueries.trimForStory(storyDescriptor.id)
      }

      is StoryUsersServiceType.Viewers -> {
        database.storyViewerQueries.trimForStory(storyDescriptor.id)
      }

    }

    // User rows are written before the link rows that carry their ids.
    response.users().forEach { database.userQueries.insert(it.getUserRow()) }
    savables.forEach { it.save(database) }
  }
}

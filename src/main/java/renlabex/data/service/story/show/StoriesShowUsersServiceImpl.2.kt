package renlabex.data.service.story.show

import app.cash.sqldelight.rx3.asObservable

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import story.data.ChildrenInStory
import story.data.StoryLike
import story.data.StoryViewer
import story.data.UsersWhoLikeStory
import story.data.UsersWhoViewedStory

import renlabex.Database
import renlabex.data.UserDescriptor
import renlabex.data.api.entity.userRow
import renlabex.data.api.model.entity.UsersResponse
import renlabex.data.api.util.Api
import renlabex.data.persistence.database.entity.DatabaseSavable
import renlabex.data.service.ServiceValues
import renlabex.data.service.story.entity.UserPreviewRow
import renlabex.data.service.user.UserPreview
import renlabex.utility.extension.rx.mapToListAdapted

/**
 * Children are read only from the local database. Likes and Viewers are refreshed from the API.
 */
public val StoryUsersServiceType.fetches: Boolean
  get() = when (this) {
    is StoryUsersServiceType.Children -> false
    is StoryUsersServiceType.Likes, is StoryUsersServiceType.Viewers -> true
  }

public fun StoryUsersServiceType.endpoint(api: Api): Observable<UsersResponse> =
    when (this) {
      is StoryUsersServiceType.Children -> throw IllegalArgumentException("Service does not fetch")
      is StoryUsersServiceType.Likes -> api.stories.likingUsers(storyId = storyDescriptor.id)
      is StoryUsersServiceType.Viewers -> api.stories.viewers(storyId = storyDescriptor.id)
    }

public fun StoryUsersServiceType.userList(
  database: Database,
  backgroundScheduler: Scheduler,
): Observable<ServiceValues<UserDescriptor, UserPreview>> =
    when (this) {
      is StoryUsersServiceType.Children -> database.storyChildQueries.childrenInStory(
          story_id = storyDescriptor.id)
          .asObservable(scheduler = backgroundScheduler)
          .mapToListAdapted<ChildrenInStory, UserPreviewRow>()
      is StoryUsersServiceType.Likes -> database.storyLikeQueries.usersWhoLikeStory(
          story_id = storyDescriptor.id)
          .asObservable(scheduler = backgroundScheduler)
          .mapToListAdapted<UsersWhoLikeStory, UserPreviewRow>()
      is StoryUsersServiceType.Viewers -> database.storyViewerQueries.usersWhoViewedStory(
          story_id = storyDescriptor.id)
          .asObservable(scheduler = backgroundScheduler)
          .mapToListAdapted<UsersWhoViewedStory, UserPreviewRow>()
    }
        .map { users ->
          users.map<UserPreviewRow, UserPreview>(
              transform = UserPreviewRow::ConcreteUserPreview,
          ).let {
            // Keyed by userDescriptor, so one user's preview can be matched across emissions.
            ServiceValues(it, UserPreview::userDescriptor)
          }
        }

public fun StoryUsersServiceType.insert(
  response: UsersResponse,
  database: Database,
) {
  // Each user's position in the response is stored as the row's third value, so the server order
  // is kept. The list is built before the transaction, and a null user or id throws here while
  // nothing in the database has been changed yet.
  val toInsert = response.users!!.mapIndexed { index, user ->
    when (this@insert) {
      is StoryUsersServiceType.Children -> error(message = "Unreachable statement")
      is StoryUsersServiceType.Likes -> DatabaseSavable { database ->
        database.storyLikeQueries.insert(
            StoryLike(storyDescriptor.id, user?.id!!, index.toLong()),
        )
      }
      is StoryUsersServiceType.Viewers -> DatabaseSavable { database ->
        database.storyViewerQueries.insert(
            StoryViewer(storyDescriptor.id, user?.id!!, index.toLong()),
        )
      }
    }
  }
  // Trimming, user inserts and link inserts run in one transaction, so if one step fails all of
  // them roll back and observers never see a half-replaced list.
  database.transaction {
    // Children never reaches here, because fetches is false for it and so no response is fetched
    // for it.
    when (this@insert) {
      is StoryUsersServiceType.Children -> error(message = "Unreachable statement")
      is StoryUsersServiceType.Likes -> database.storyLikeQueries.trimForStory(
          story_id = storyDescriptor.id)
      is StoryUsersServiceType.Viewers -> database.storyViewerQueries.trimForStory(
          story_id = storyDescriptor.id)
    }
    // User rows are written before the like or viewer links so that each link points at a user
    // already saved in this transaction.
    response.users.forEach {
      database.userQueries.insert(it?.userRow!!)
    }
    toInsert.forEach {
      it.save(database = database)
    }
  }
}

/*
 * Implements Api by turning each service interface into a Retrofit proxy on demand. Every accessor
 * is a custom getter that calls retrofit.create, so each read builds a new proxy object instead of
 * returning a cached one, and callers making several calls can keep the instance they got. The
 * httpClient is stored as given and is not used anywhere else in the class.
 */
package renlabex.data.api.util

import okhttp3.OkHttpClient

import retrofit2.Retrofit

import renlabex.data.api.Activities
import renlabex.data.api.Categories
import renlabex.data.api.Centres
import renlabex.data.api.Channels
import renlabex.data.api.Children
import renlabex.data.api.Comments
import renlabex.data.api.Devices
import renlabex.data.api.DraftStoryContributees
import renlabex.data.api.Education
import renlabex.data.api.Invitations
import renlabex.data.api.KioskMode
import renlabex.data.api.LearningSets
import renlabex.data.api.Media
import renlabex.data.api.Moments
import renlabex.data.api.Notes
import renlabex.data.api.Notifications
import renlabex.data.api.PlanningCycles
import renlabex.data.api.Recipients
import renlabex.data.api.Routines
import renlabex.data.api.Stories
import renlabex.data.api.StoryTemplates
import renlabex.data.api.Users

/**
 * Internal, so code outside this module sees only the Api interface; the Retrofit is private and
 * reachable only through the getters below.
 */
internal class ApiImpl(
  override val httpClient: OkHttpClient,
  private val retrofit: Retrofit,
) : Api {

  /**
   * Same pattern for every accessor below: because this is a getter and not an initialized
   * property, retrofit.create runs on each read, and reading activities twice yields two distinct
   * proxies for the same interface.
   */
  override val activities: Activities
    get() = retrofit.create(Activities::class.java)

  override val categories: Categories
    get() = retrofit.create(Categories::class.java)

  override val centres: Centres
    get() = retrofit.create(Centres::class.java)

  override val channels: Channels
    get() = retrofit.create(Channels::class.java)

  override val children: Children
    get() = retrofit.create(Children::class.java)

  override val comments: Comments
    get() = retrofit.create(Comments::class.java)

  override val devices: Devices
    get() = retrofit.create(Devices::class.java)

  override val invitations: Invitations
    get() = retrofit.create(Invitations::class.java)

  override val learningSets: LearningSets
    get() = retrofit.create(LearningSets::class.java)

  override val media: Media
    get() = retrofit.create(Media::class.java)

  override val moments: Moments
    get() = retrofit.create(Moments::class.java)

  override val notes: Notes
    get() = retrofit.create(Notes::class.java)

  override val notifications: Notifications
    get() = retrofit.create(Notifications::class.java)

  override val planningCycles: PlanningCycles
    get() = retrofit.create(PlanningCycles::class.java)

  override val recipients: Recipients
    get() = retrofit.create(Recipients::class.java)

  override val routines: Routines
    get() = retrofit.create(Routines::class.java)

  override val stories: Stories
    get() = retrofit.create(Stories::class.java)

  override val storyTemplates: StoryTemplates
    get() = retrofit.create(StoryTemplates::class.java)

  override val users: Users
    get() = retrofit.create(Users::class.java)

  /**
   * Adding a service means declaring it in Api and adding a matching getter here, since the
   * interface requires an override for each property.
   */
  override val draftStoryContributees: DraftStoryContributees
    get() = retrofit.create(DraftStoryContributees::class.java)

  override val education: Education
    get() = retrofit.create(Education::class.java)

  override val kioskMode: KioskMode
    get() = retrofit.create(KioskMode::class.java)

}

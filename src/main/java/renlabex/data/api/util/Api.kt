/*
 * Declares one accessor per service interface plus the OkHttp client they share a home with, so
 * callers reach every authenticated service through a single object. The nested Factory builds an
 * instance from an AuthenticationService, and ApiImpl fills each accessor with a Retrofit proxy.
 */
package renlabex.data.api.util

import okhttp3.OkHttpClient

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
import renlabex.data.authentication.AuthenticationService

interface Api {

  val activities: Activities

  val categories: Categories

  val centres: Centres

  val channels: Channels

  val children: Children

  val comments: Comments

  val devices: Devices

  /**
   * The only member that is not a service interface; ApiImpl returns it exactly as it was passed
   * in.
   */
  val httpClient: OkHttpClient

  val invitations: Invitations

  val learningSets: LearningSets

  val media: Media

  val moments: Moments

  val notes: Notes

  val notifications: Notifications

  val planningCycles: PlanningCycles

  val recipients: Recipients

  val routines: Routines

  val stories: Stories

  val storyTemplates: StoryTemplates

  val users: Users

  val draftStoryContributees: DraftStoryContributees

  val education: Education

  val kioskMode: KioskMode


  interface Factory {
    /**
     * Builds an Api for the given AuthenticationService; the operator form lets callers write
     * factory[authenticationService].
     */
    operator fun get(authenticationService: AuthenticationService): Api
  }

}

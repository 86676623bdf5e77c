/*
 * Wraps one Retrofit instance and exposes each authenticated endpoint group of the Api contract as
 * a Retrofit service proxy. The OkHttpClient is passed through unchanged so callers can reach the
 * same client the Retrofit was built with. Every property is a getter, not a stored value, so the
 * proxy is created on demand from the shared Retrofit configuration.
 */
package com.renlabex.common.android.data.api.util

import com.renlabex.common.android.data.api.Activities
import com.renlabex.common.android.data.api.Categories
import com.renlabex.common.android.data.api.Centres
import com.renlabex.common.android.data.api.Channels
import com.renlabex.common.android.data.api.Channels2
import com.renlabex.common.android.data.api.Children
import com.renlabex.common.android.data.api.Children2
import com.renlabex.common.android.data.api.Comments
import com.renlabex.common.android.data.api.Devices
import com.renlabex.common.android.data.api.DraftStoryContributees
import com.renlabex.common.android.data.api.Invitations
import com.renlabex.common.android.data.api.Latest
import com.renlabex.common.android.data.api.LearningSets
import com.renlabex.common.android.data.api.Media
import com.renlabex.common.android.data.api.Moments
import com.renlabex.common.android.data.api.Notes
import com.renlabex.common.android.data.api.Notifications
import com.renlabex.common.android.data.api.PlanningCycles
import com.renlabex.common.android.data.api.Recipients
import com.renlabex.common.android.data.api.Routines
import com.renlabex.common.android.data.api.Stickers
import com.renlabex.common.android.data.api.Store
import com.renlabex.common.android.data.api.Stories
import com.renlabex.common.android.data.api.StoryTemplates
import com.renlabex.common.android.data.api.Users
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The Retrofit is expected to be built on httpClient, for example through
 * AuthedRetrofitFactory.get, so that all services share its interceptors. Nothing here checks that
 * the two belong together.
 */
internal class ApiImpl(
    override val httpClient: OkHttpClient,
    private val retrofit: Retrofit
) : Api {

    /**
     * Retrofit.create runs on every read of this property and of each property below, so two reads
     * give two separate proxy objects. Code that calls many endpoints can keep one reference
     * instead of reading the property repeatedly.
     */
    override val activities: Activities
        get() = retrofit.create(Activities::class.java)

    override val categories: Categories
        get() = retrofit.create(Categories::class.java)

    override val centres: Centres
        get() = retrofit.create(Centres::class.java)

    override val channels: Channels
        get() = retrofit.create(Channels::class.java)

    override val channels2: Channels2
        get() = retrofit.create(Channels2::class.java)

    override val children: Children
        get() = retrofit.create(Children::class.java)

    override val children2: Children2
        get() = retrofit.create(Children2::class.java)

    override val comments: Comments
        get() = retrofit.create(Comments::class.java)

    override val devices: Devices
        get() = retrofit.create(Devices::class.java)

    override val invitations: Invitations
        get() = retrofit.create(Invitations::class.java)

    override val latest: Latest
        get() = retrofit.create(Latest::class.java)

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

    override val stickers: Stickers
        get() = retrofit.create(Stickers::class.java)

    override val store: Store
        get() = retrofit.create(Store::class.java)

    override val stories: Stories
        get() = retrofit.create(Stories::class.java)

    override val storyTemplates: StoryTemplates
        get() = retrofit.create(StoryTemplates::class.java)

    override val users: Users
        get() = retrofit.create(Users::class.java)

    /**
     * This property follows the same on-demand pattern as the others. It sits last only by
     * declaration order, and its position carries no meaning.
     */
    override val draftStoryContributees: DraftStoryContributees
        get() = retrofit.create(DraftStoryContributees::class.java)
}

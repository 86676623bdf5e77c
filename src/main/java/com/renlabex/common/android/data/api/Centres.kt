/*
 * Declares the Retrofit calls for everything scoped under one centre: listings, paged feeds, daily
 * routines and education story writes. Each id is URL-encoded into the path, and paged feeds send
 * their token as the page_token query value. Several feeds come in a centre-wide form and a
 * classroom- or child-scoped form that uses a nested path. Every read returns an RxJava 3
 * Observable, while story writes return a Single with the story or, for deletion, a Completable.
 * Story reads use the stories path and every write uses education_stories.
 */
package com.renlabex.common.android.data.api

import com.renlabex.common.android.data.api.entity.CentreAboutInfoResponse
import com.renlabex.common.android.data.api.entity.CentreResponse
import com.renlabex.common.android.data.api.entity.CentresResponse
import com.renlabex.common.android.data.api.entity.ChildrenResponse
import com.renlabex.common.android.data.api.entity.ClassroomsResponse
import com.renlabex.common.android.data.api.entity.MomentsResponse
import com.renlabex.common.android.data.api.entity.NotesResponse
import com.renlabex.common.android.data.api.entity.PlanningCyclesResponse
import com.renlabex.common.android.data.api.entity.RoutineConfigurationResponse
import com.renlabex.common.android.data.api.entity.RoutinesCollectionsResponse
import com.renlabex.common.android.data.api.entity.RoutinesResponse
import com.renlabex.common.android.data.api.entity.StoriesResponse
import com.renlabex.common.android.data.api.entity.StoryCreateRequestBody
import com.renlabex.common.android.data.api.entity.StoryResponse
import com.renlabex.common.android.data.api.entity.StoryTemplatesResponse
import com.renlabex.common.android.data.api.entity.StoryUpdateAuthorRequestBody
import com.renlabex.common.android.data.api.entity.StoryUpdateSharedWithRequestBody

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface Centres {

    @GET("centres")
    fun index(): Observable<CentresResponse>

    @GET("centres/{id}/about")
    fun about(@Path("id") id: String): Observable<CentreAboutInfoResponse>

    @GET("centres/{id}/children")
    fun children(@Path("id") id: String): Observable<ChildrenResponse>

    @GET("centres/{id}/classrooms")
    fun classrooms(@Path("id") id: String): Observable<ClassroomsResponse>

    @GET("centres/{id}/story_templates")
    fun storyTemplatesIndex(
            @Path("id") id: String
    ): Observable<StoryTemplatesResponse>

    /**
     * Each element of childIds becomes its own child_ids[] query parameter, so ids a and b send it
     * twice, and an empty list adds none. An empty token is still sent, as page_token with an
     * empty value.
     */
    @GET("centres/{id}/stories")
    fun storiesIndex(
            @Path("id") id: String,
            @Query("page_token") nextPageToken: String,
            @Query("child_ids[]") childIds: List<String>
    ): Observable<StoriesResponse>

    /**
     * Same story feed and child filter as storiesIndex, narrowed to one classroom by the
     * classroom_id path segment.
     */
    @GET("centres/{id}/classrooms/{classroom_id}/stories")
    fun storiesClassroomIndex(
            @Path("id") id: String,
            @Path("classroom_id") classroomId: String,
            @Query("page_token") nextPageToken: String,
            @Query("child_ids[]") childIds: List<String>
    ): Observable<StoriesResponse>

    /**
     * Fetches the centre record itself. with_teachers defaults to true, so Kotlin callers that
     * omit it always ask for teachers, while Java callers must pass the flag.
     */
    @GET("centres/{id}")
    fun teachers(
            @Path("id") id: String,
            @Query("with_teachers") withTeachers: Boolean = true
    ): Observable<CentreResponse>

    /**
     * Returns the page of the centre's notes chosen by page_token; notesClassroomIndex is the same
     * feed limited to one classroom.
     */
    @GET("centres/{id}/notes")
    fun notesIndex(
            @Path("id") id: String,
            @Query("page_token") nextPageToken: String
    ): Observable<NotesResponse>

    @GET("centres/{id}/classrooms/{classroom_id}/notes")
    fun notesClassroomIndex(
            @Path("id") id: String,
            @Path("classroom_id") classroomId: String,
            @Query("page_token") nextPageToken: String
    ): Observable<NotesResponse>

    /**
     * Moments follow the notes pattern: a centre-wide page here and a classroom-scoped page in
     * momentsClassroomIndex.
     */
    @GET("centres/{id}/moments")
    fun momentsIndex(
            @Path("id") id: String,
            @Query("page_token") nextPageToken: String
    ): Observable<MomentsResponse>

    @GET("centres/{id}/classrooms/{classroom_id}/moments")
    fun momentsClassroomIndex(
            @Path("id") id: String,
            @Path("classroom_id") classroomId: String,
            @Query("page_token") nextPageToken: String
    ): Observable<MomentsResponse>

    /**
     * Planning cycles share one response type across three scopes: the centre, one child and one
     * classroom, each paged by page_token.
     */
    @GET("centres/{id}/planning_cycles")
    fun planningCyclesIndex(
            @Path("id") id: String,
            @Query("page_token") nextPageToken: String
    ): Observable<PlanningCyclesResponse>

    @GET("centres/{id}/children/{child_id}/planning_cycles")
    fun planningCyclesChildIndex(
            @Path("id") id: String,
            @Path("child_id") childId: String,
            @Query("page_token") nextPageToken: String
    ): Observable<PlanningCyclesResponse>

    @GET("centres/{id}/classrooms/{classroom_id}/planning_cycles")
    fun planningCyclesClassroomIndex(
            @Path("id") id: String,
            @Path("classroom_id") classroomId: String,
            @Query("page_token") nextPageToken: String
    ): Observable<PlanningCyclesResponse>

    /**
     * Selects routines by date rather than by page; dateString goes out as filter_date exactly as
     * given, so the caller owns its format.
     */
    @GET("centres/{id}/daily_routines")
    fun routinesIndex(
            @Path("id") id: String,
            @Query("filter_date") dateString: String
    ): Observable<RoutinesResponse>

    @GET("centres/{id}/daily_routines/collections_configuration")
    fun routinesCollectionConfiguration(
            @Path("id") id: String
    ): Observable<RoutinesCollectionsResponse>

    @GET("centres/{id}/daily_routines/configuration")
    fun routinesConfiguration(
            @Path("id") id: String
    ): Observable<RoutineConfigurationResponse>

    /**
     * Creates a story from the serialized body and emits the stored story, or an error if the
     * request fails.
     */
    @POST("centres/{centre_id}/education_stories")
    fun createStory(
            @Path("centre_id") centreId: String,
            @Body body: StoryCreateRequestBody
    ): Single<StoryResponse>

    /**
     * Edits an existing story with PATCH but takes the same StoryCreateRequestBody as createStory.
     */
    @PATCH("centres/{centre_id}/education_stories/{story_id}")
    fun updateStory(
            @Path("centre_id") centreId: String,
            @Path("story_id") storyId: String,
            @Body body: StoryCreateRequestBody
    ): Single<StoryResponse>

    /**
     * The Completable carries no body and only signals completion or an error.
     */
    @DELETE("centres/{centre_id}/education_stories/{story_id}")
    fun deleteStory(
            @Path("centre_id") centreId: String,
            @Path("story_id") storyId: String
    ): Completable

    /**
     * POSTs with no body to the submit action and emits the story the server returns; publishStory
     * does the same against publish.
     */
    @POST("centres/{centre_id}/education_stories/{story_id}/submit")
    fun submitStory(
            @Path("centre_id") centreId: String,
            @Path("story_id") storyId: String
    ): Single<StoryResponse>

    @POST("centres/{centre_id}/education_stories/{story_id}/publish")
    fun publishStory(
            @Path("centre_id") centreId: String,
            @Path("story_id") storyId: String
    ): Single<StoryResponse>

    /**
     * Sends StoryUpdateAuthorRequestBody to the update_editor action and emits the updated story.
     */
    @PATCH("centres/{centre_id}/education_stories/{story_id}/update_editor")
    fun updateStoryAuthor(
            @Path("centre_id") centreId: String,
            @Path("story_id") storyId: String,
            @Body body: StoryUpdateAuthorRequestBody
    ): Single<StoryResponse>

    /**
     * Sends the shared-with body to update_shared_with and emits the updated story.
     */
    @PATCH("centres/{centre_id}/education_stories/{story_id}/update_shared_with")
    fun updateStorySharedWith(
            @Path("centre_id") centreId: String,
            @Path("story_id") storyId: String,
            @Body body: StoryUpdateSharedWithRequestBody
    ): Single<StoryResponse>
}

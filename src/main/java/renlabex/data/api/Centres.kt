/*
 * Declares the centre-scoped Retrofit endpoints: lists of centres, children, classrooms, notes,
 * moments, routines, planning cycles, stories and templates, plus calls that create, change and
 * remove education stories. Every path after the first starts at centres/{id} or
 * centres/{centre_id}, so each of those calls needs the centre id, and a classroom or child id
 * narrows the same lists. Paged lists take a nullable page_token, which Retrofit leaves out of the
 * URL when it is null. Reads return Observable, story writes return Single<StoryResponse>, and
 * deletion returns Completable with no body.
 */
package renlabex.data.api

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
import renlabex.data.api.entity.CentreAboutInfoResponse
import renlabex.data.api.entity.CentreResponse
import renlabex.data.api.entity.CentresResponse
import renlabex.data.api.entity.ChildrenResponse
import renlabex.data.api.entity.ClassroomsResponse
import renlabex.data.api.entity.MomentsResponse
import renlabex.data.api.entity.NotesResponse
import renlabex.data.api.entity.PlanningCyclesResponse
import renlabex.data.api.entity.RoutineConfigurationResponse
import renlabex.data.api.entity.RoutinesCollectionsResponse
import renlabex.data.api.entity.RoutinesResponse
import renlabex.data.api.entity.StoriesResponse
import renlabex.data.api.entity.StoryCreateRequestBody
import renlabex.data.api.entity.StoryResponse
import renlabex.data.api.entity.StoryTemplatesResponse
import renlabex.data.api.entity.StoryUpdateAuthorRequestBody
import renlabex.data.api.entity.StoryUpdateSharedWithRequestBody

interface Centres {

    /**
     * This is the only call here that takes no id.
     */
    @GET("centres")
    fun index(): Observable<CentresResponse>

    /**
     * Fetches the single centre record at centres/{id}. Kotlin callers that omit withTeachers send
     * with_teachers=true, and passing false still sends the parameter, as with_teachers=false.
     */
    @GET("centres/{id}")
    fun teachers(
        @Path("id") id: String,
        @Query("with_teachers") withTeachers: Boolean = true
    ): Observable<CentreResponse>

    /**
     * With a null nextPageToken the request is just centres/c1/notes. Any other value adds
     * ?page_token=<value>.
     */
    @GET("centres/{id}/notes")
    fun notesIndex(
        @Path("id") id: String,
        @Query("page_token") nextPageToken: String?
    ): Observable<NotesResponse>

    /**
     * Takes no paging token, unlike the notes and moments lists.
     */
    @GET("centres/{id}/children")
    fun children(
        @Path("id") id: String
    ): Observable<ChildrenResponse>

    /**
     * Returns the same NotesResponse and uses the same page_token handling as notesIndex, limited
     * to one classroom of the centre.
     */
    @GET("centres/{id}/classrooms/{classroom_id}/notes")
    fun notesClassroomIndex(
        @Path("id") id: String,
        @Path("classroom_id") classroomId: String,
        @Query("page_token") nextPageToken: String?,
    ): Observable<NotesResponse>

    /**
     * Unpaged list of the centre's classrooms. The classroom-scoped calls below take a classroomId
     * within the same centre.
     */
    @GET("centres/{id}/classrooms")
    fun classrooms(
        @Path("id") id: String
    ): Observable<ClassroomsResponse>

    /**
     * Returns a CentreAboutInfoResponse, a separate resource from the centres/{id} record fetched
     * by teachers.
     */
    @GET("centres/{id}/about")
    fun about(
        @Path("id") id: String
    ): Observable<CentreAboutInfoResponse>

    /**
     * Selects routines by a date that is passed as an already formatted string, so the caller
     * controls the format. Unlike the child routines call, it takes no page token.
     */
    @GET("centres/{id}/daily_routines")
    fun routinesIndex(@Path("id") id: String, @Query("filter_date") dateString: String): Observable<RoutinesResponse>

    /**
     * Routine configuration comes from two sibling paths under daily_routines, and each returns
     * its own response type.
     */
    @GET("centres/{id}/daily_routines/configuration")
    fun routinesConfiguration(@Path("id") id: String): Observable<RoutineConfigurationResponse>

    /**
     * Same centre id path as the call above, but it returns the collections configuration.
     */
    @GET("centres/{id}/daily_routines/collections_configuration")
    fun routinesCollectionConfiguration(@Path("id") id: String): Observable<RoutinesCollectionsResponse>

    /**
     * Moments use the same scheme as notes: a null token omits page_token.
     */
    @GET("centres/{id}/moments")
    fun momentsIndex(
        @Path("id") id: String,
        @Query("page_token") nextPageToken: String?
    ): Observable<MomentsResponse>

    /**
     * Classroom-scoped version of momentsIndex, with the same MomentsResponse and paging.
     */
    @GET("centres/{id}/classrooms/{classroom_id}/moments")
    fun momentsClassroomIndex(
        @Path("id") id: String,
        @Path("classroom_id") classroomId: String,
        @Query("page_token") nextPageToken: String?,
    ): Observable<MomentsResponse>

    /**
     * Planning cycles come in three scopes (classroom, child and whole centre). All three share
     * PlanningCyclesResponse and the nullable page_token.
     */
    @GET("centres/{id}/classrooms/{classroom_id}/planning_cycles")
    fun planningCyclesClassroomIndex(
        @Path("id") id: String,
        @Path("classroom_id") classroomId: String,
        @Query("page_token") nextPageToken: String?,
    ): Observable<PlanningCyclesResponse>

    /**
     * Child scope: the child id sits under the centre path, not under children/{id}.
     */
    @GET("centres/{id}/children/{child_id}/planning_cycles")
    fun planningCyclesChildIndex(
        @Path("id") id: String,
        @Path("child_id") childId: String,
        @Query("page_token") nextPageToken: String?,
    ): Observable<PlanningCyclesResponse>

    /**
     * Centre-wide scope, with no classroom or child id.
     */
    @GET("centres/{id}/planning_cycles")
    fun planningCyclesIndex(
        @Path("id") id: String,
        @Query("page_token") nextPageToken: String?,
    ): Observable<PlanningCyclesResponse>

    // Story
    @GET("centres/{id}/stories")
    fun storiesIndex(
        @Path("id") id: String,
        @Query("page_token") nextPageToken: String?,
        @Query("child_ids[]") childIds: List<String>
    ): Observable<StoriesResponse>

    /**
     * As in storiesIndex, Retrofit sends child_ids[] once per list element, for example
     * child_ids[]=a&child_ids[]=b. An empty list adds no child_ids[] parameter at all.
     */
    @GET("centres/{id}/classrooms/{classroom_id}/stories")
    fun storiesClassroomIndex(
        @Path("id") id: String,
        @Path("classroom_id") classroomId: String,
        @Query("page_token") nextPageToken: String?,
        @Query("child_ids[]") childIds: List<String>
    ): Observable<StoriesResponse>

    /**
     * Story writes use the education_stories path, while the two story lists read from stories.
     */
    @POST("centres/{centre_id}/education_stories")
    fun createStory(
        @Path("centre_id") centreId: String,
        @Body body: StoryCreateRequestBody
    ): Single<StoryResponse>

    /**
     * Body-less POST on an existing story, addressed by centre id and story id. publishStory has
     * the same shape.
     */
    @POST("centres/{centre_id}/education_stories/{story_id}/submit")
    fun submitStory(
        @Path("centre_id") centreId: String,
        @Path("story_id") storyId: String
    ): Single<StoryResponse>

    /**
     * PATCH reuses StoryCreateRequestBody, so an update sends the same body type as a create.
     */
    @PATCH("centres/{centre_id}/education_stories/{story_id}")
    fun updateStory(
        @Path("centre_id") centreId: String,
        @Path("story_id") storyId: String,
        @Body body: StoryCreateRequestBody
    ): Single<StoryResponse>

    /**
     * Completes with no body on success and signals failure through onError.
     */
    @DELETE("centres/{centre_id}/education_stories/{story_id}")
    fun deleteStory(
        @Path("centre_id") centreId: String,
        @Path("story_id") storyId: String
    ): Completable

    /**
     * Changes sharing through its own path and request body rather than through updateStory.
     */
    @PATCH("centres/{centre_id}/education_stories/{story_id}/update_shared_with")
    fun updateStorySharedWith(
        @Path("centre_id") centreId: String,
        @Path("story_id") storyId: String,
        @Body body: StoryUpdateSharedWithRequestBody
    ): Single<StoryResponse>

    /**
     * The path segment is update_editor, while the method and body type use the word author.
     */
    @PATCH("centres/{centre_id}/education_stories/{story_id}/update_editor")
    fun updateStoryAuthor(
        @Path("centre_id") centreId: String,
        @Path("story_id") storyId: String,
        @Body body: StoryUpdateAuthorRequestBody
    ): Single<StoryResponse>

    /**
     * Body-less POST, addressed the same way as submitStory.
     */
    @POST("centres/{centre_id}/education_stories/{story_id}/publish")
    fun publishStory(
        @Path("centre_id") centreId: String,
        @Path("story_id") storyId: String
    ): Single<StoryResponse>

    /**
     * Unpaged list of the centre's story templates.
     */
    @GET("centres/{id}/story_templates")
    fun storyTemplatesIndex(
        @Path("id") id: String
    ): Observable<StoryTemplatesResponse>
}

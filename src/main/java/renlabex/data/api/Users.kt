/*
 * Declares Retrofit endpoints for the current user's profile, password, notification preferences,
 * announcements, test pushes and onboarding, plus deletion and invitation resend by user id. Calls
 * that return data wrap it in an RxJava Observable, while calls whose response body is unused
 * return Completable. Several methods share one path and HTTP verb, and the users/me PATCH
 * variants differ in body type: multipart parts or a typed request object.
 */
package renlabex.data.api

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import renlabex.data.api.model.request.onboard.OnboardingCompleteRequest
import renlabex.data.api.model.request.user.UpdateUserParticularsRequestBody
import renlabex.data.api.model.request.user.UpdateUserPasswordRequestBody
import renlabex.data.api.model.response.NotificationsPreferencesResponse
import renlabex.data.api.model.response.OnboardingTokenResponse
import renlabex.data.api.model.response.UserResponse

interface Users {
    @GET("users/me")
    fun me(): Observable<UserResponse>

    /**
     * update and changePassword both send a multipart PATCH to users/me, so which fields change
     * depends only on the parts the caller puts in the body.
     */
    @PATCH("users/me")
    fun update(@Body userBody: MultipartBody): Observable<UserResponse>

    @PATCH("users/me")
    fun changePassword(@Body passwordBody: MultipartBody): Observable<UserResponse>

    /**
     * Typed body, serialised by the converter configured on Retrofit rather than assembled as
     * multipart parts.
     */
    @PATCH("users/me")
    fun changePasswordNew(@Body userBody: UpdateUserPasswordRequestBody): Observable<UserResponse>

    @PATCH("users/me")
    fun updateNew(@Body userBody: UpdateUserParticularsRequestBody): Observable<UserResponse>

    /**
     * Targets an arbitrary user id rather than users/me; the Completable finishes without reading
     * any response body.
     */
    @DELETE("users/{id}")
    fun delete(@Path("id") id: String): Completable

    @POST("users/{id}/resend")
    fun resendInvitation(@Path("id") id: String): Completable

    /**
     * clientName goes out as the client_name query parameter.
     */
    @GET("users/me/notifications/preferences")
    fun notificationPreferences(@Query("client_name") clientName: String): Observable<NotificationsPreferencesResponse>

    /**
     * The body is typed Any, so whatever object is passed is serialised by the configured
     * converter; the path id selects which preference is patched.
     */
    @PATCH("users/me/notifications/preferences/{id}")
    fun updateNotificationPreference(
            @Path("id") id: String,
            @Body preference: Any
    ): Completable

    @PATCH("users/me/notifications/preferences/{id}")
    fun updateNotificationPreferenceNew(
            @Path("id") id: String,
            @Body preference: Any
    ): Completable

    @GET("users/me/notifications/preferences")
    fun notificationPreferencesNew(@Query("client_name") clientName: String): Observable<NotificationsPreferencesResponse>

    @DELETE("users/announcements/{id}")
    fun deleteAnnouncement(@Path("id") announcementId: String): Completable

    @POST("users/me/send_test_push_notification")
    fun testPush(): Completable

    /**
     * Returns an onboarding token response; completeOnboarding takes an OnboardingCompleteRequest
     * and returns the resulting user.
     */
    @POST("users/onboarding/start")
    fun startOnboarding(): Observable<OnboardingTokenResponse>

    @POST("users/onboarding/complete")
    fun completeOnboarding(@Body body: OnboardingCompleteRequest): Observable<UserResponse>
}

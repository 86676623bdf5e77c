/*
 * Retrofit calls on the user account: editing users/me, starting and completing onboarding,
 * purchases, notification preferences, deleting users or announcements, resending invitations and
 * sending test pushes. Several pairs share one endpoint and differ in body type or in returning an
 * RxJava 1 versus RxJava 3 type. The Retrofit instance therefore needs call adapters for both.
 */
package com.renlabex.common.android.data.api

import com.renlabex.common.android.model.request.onboard.OnboardingCompleteRequest
import com.renlabex.common.android.model.request.store.PurchaseFreeRequest
import com.renlabex.common.android.model.request.store.PurchaseRequest
import com.renlabex.common.android.model.request.user.UpdateUserParticularsRequestBody
import com.renlabex.common.android.model.request.user.UpdateUserPasswordRequestBody
import com.renlabex.common.android.model.response.NotificationsPreferencesResponse
import com.renlabex.common.android.model.response.OnboardingTokenResponse
import com.renlabex.common.android.model.response.UserResponse
import io.reactivex.rxjava3.core.Completable
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface Users {

    /**
     * changePassword and update both PATCH users/me with a multipart body, so what changes depends
     * only on the parts the caller builds.
     */
    @PATCH("users/me")
    fun changePassword(@Body passwordBody: MultipartBody): Observable<UserResponse>

    @PATCH("users/me")
    fun changePasswordNew(@Body userBody: UpdateUserPasswordRequestBody): io.reactivex.rxjava3.core.Observable<UserResponse>

    @POST("users/onboarding/complete")
    fun completeOnboarding(@Body body: OnboardingCompleteRequest): Observable<UserResponse>

    //TODO new style
    @DELETE("users/{id}")
    fun delete(@Path("id") id: String): Observable<Void>

    //TODO new style
    @DELETE("users/announcements/{id}")
    fun deleteAnnouncement(@Path("id") id: String): Observable<Void>

    /**
     * Unlike UnauthedUsers.me, this call takes no Authorization header argument.
     */
    @GET("users/me")
    fun me(): Observable<UserResponse>

    /**
     * A null clientName leaves client_name out of the query.
     */
    @GET("users/me/notifications/preferences")
    //TODO new style
    fun notificationPreferences(@Query("client_name") clientName: String?): Observable<NotificationsPreferencesResponse>

    @GET("users/me/notifications/preferences")
    fun notificationPreferencesNew(@Query("client_name") clientName: String?): io.reactivex.rxjava3.core.Observable<NotificationsPreferencesResponse>

    /**
     * purchase and purchaseFree post to the same path and differ only in their request body type.
     */
    @POST("users/me/purchases")
    fun purchase(@Body body: PurchaseRequest): Observable<UserResponse>

    @POST("users/me/purchases")
    fun purchaseFree(@Body body: PurchaseFreeRequest): Observable<UserResponse>

    //TODO new style
    @POST("users/{id}/resend")
    fun resendInvitation(@Path("id") id: String): Observable<Void>

    @POST("users/onboarding/start")
    fun startOnboarding(): Observable<OnboardingTokenResponse>

    //TODO new style
    @POST("users/me/send_test_push_notification")
    fun testPush(): Observable<Void>

    @PATCH("users/me")
    fun update(@Body userBody: MultipartBody): Observable<UserResponse>

    @PATCH("users/me")
    fun updateNew(@Body userBody: UpdateUserParticularsRequestBody): io.reactivex.rxjava3.core.Observable<UserResponse>

    /**
     * The body is typed Any, so the configured converter decides how the passed object is
     * serialized.
     */
    @PATCH("users/me/notifications/preferences/{id}")
    fun updateNotificationPreference(
        @Path("id") id: String,
        @Body preference: Any
    ): Observable<Void>

    @PATCH("users/me/notifications/preferences/{id}")
    fun updateNotificationPreferenceNew(
        @Path("id") id: String,
        @Body preference: Any
    ): Completable
}

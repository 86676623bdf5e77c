/*
 * Declares the kiosk calls for one centre: a POST that looks up a user from a KioskLoginRequest,
 * and a GET for the children linked to a user at that centre.
 */
package renlabex.data.api

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import renlabex.data.api.model.request.KioskLoginRequest
import renlabex.data.api.model.response.ChildListResponse
import renlabex.data.api.model.response.KioskLoginResponse

interface Kiosk {

    @POST("organisation/centres/{centreId}/kiosk_lookup")
    fun kioskLogin(
        @Path("centreId") centreId: String,
        @Body request: KioskLoginRequest
    ): Observable<KioskLoginResponse>

    @GET("organisation/centres/{centreID}/kiosk/{userID}/children")
    fun children(
        @Path("centreID") centreId: String,
        @Path("userID") userID: String
    ): Observable<ChildListResponse>
}

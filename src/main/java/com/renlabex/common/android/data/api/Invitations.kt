/*
 * Retrofit calls that send a family invitation and accept or decline an invitation by its id. Each
 * returns an RxJava 1 Observable<Void>, so callers learn only whether the call succeeded or
 * failed.
 */
package com.renlabex.common.android.data.api

import com.renlabex.common.android.model.request.invite.InvitationCreateBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import rx.Observable

interface Invitations {
    @POST("invitations/family")
    fun invite(@Body invitationCreate: InvitationCreateBody): Observable<Void>

    @POST("invitations/{id}/accept_family")
    fun acceptFamilyInvitation(@Path("id") invitationId: String): Observable<Void>

    @POST("invitations/{id}/decline")
    fun declineInvitation(@Path("id") invitationId: String): Observable<Void>

    /**
     * Both arguments are URL-encoded into the path, with the invitation id first and the child id
     * second.
     */
    @POST("invitations/{id}/accept_guardian/{renlabex_child_id}")
    fun acceptGuardianInvitation(@Path("id") invitationId: String, @Path("renlabex_child_id") childId: String): Observable<Void>
}

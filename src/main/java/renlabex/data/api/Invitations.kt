/*
 * Declares the POST endpoints that send a family invitation and that decline or accept one, either
 * as family or as guardian of a given child.
 */
package renlabex.data.api

import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import renlabex.data.api.model.request.invite.InvitationCreateBody

/**
 * Invitation calls return Completable, so subscribers get completion or an error and no body.
 */
interface Invitations {

    /**
     * Only invite sends a body. The other three calls act on an invitation id in the path.
     */
    @POST("invitations/family")
    fun invite(@Body body: InvitationCreateBody): Completable

    @POST("invitations/{id}/decline")
    fun declineInvitation(@Path("id") invitationId: String): Completable

    @POST("invitations/{id}/accept_family")
    fun acceptFamilyInvitation(@Path("id") invitationId: String): Completable

    /**
     * Accepting as guardian also needs the child id, which follows the invitation id in the path.
     */
    @POST("invitations/{id}/accept_guardian/{renlabex_child_id}")
    fun acceptGuardianInvitation(
        @Path("id") invitationId: String,
        @Path("renlabex_child_id") renlabexChildId: String
    ): Completable
}

package renlabex.data.api

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Basic media file POST to the given AWS url
 */
interface Aws {

    @POST
    fun upload(@Url url: String, @Body body: RequestBody): Completable

    /**
     * Same full-URL upload as above, but completes as a Single once the response arrives.
     */
    @POST
    fun uploadNew(
        @Url url: String,
        @Body body: RequestBody
    ): Single<Unit>
}

/*
 * Fetches the sticker list from an absolute families-host URL, so the Retrofit base URL does not
 * affect it.
 */
package com.renlabex.common.android.data.api

import com.renlabex.common.android.model.response.StickersResponse
import retrofit2.http.GET
import rx.Observable

interface Stickers {

    @GET("https://families.app.example/api/v1/stickers")
    fun stickers(): Observable<StickersResponse>

}

/*
 * Retrofit calls for the artwork store: the category list, one artwork pack by id, and downloading
 * a pack file.
 */
package com.renlabex.common.android.data.api

import com.renlabex.common.android.model.response.ArtworkCategoriesResponse
import com.renlabex.common.android.model.response.ArtworkPackResponse
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url
import rx.Observable

interface Store {

    @GET("https://families.app.example/api/v1/store/artwork_categories")
    fun artworkCategories(): Observable<ArtworkCategoriesResponse>

    @GET("https://families.app.example/api/v1/store/artwork_packs/{id}")
    fun artworkPacks(@Path("id") id: String): Observable<ArtworkPackResponse>

    @GET
    fun packZip(@Url url: String): Observable<ResponseBody>
}

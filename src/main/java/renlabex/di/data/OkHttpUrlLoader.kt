/*
 * Glide model loader that fetches GlideUrl images as InputStreams through an OkHttp Call.Factory.
 * Glide registers the Factory, and each build call wraps the same client in a new loader. Each
 * loader gives every URL to an OkHttpStreamFetcher.
 */
package renlabex.di.data

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream
import okhttp3.Call

class OkHttpUrlLoader(private val client: Call.Factory) : ModelLoader<GlideUrl, InputStream> {

    override fun buildLoadData(
        model: GlideUrl,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream> {
        // The GlideUrl model itself serves as the cache key for this load.
        return ModelLoader.LoadData(model, OkHttpStreamFetcher(client, model))
    }

    public override fun handles(url: GlideUrl): Boolean {
        return true
    }

    class Factory(private val client: Call.Factory) : ModelLoaderFactory<GlideUrl, InputStream> {

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> {
            return OkHttpUrlLoader(client)
        }

        /**
         * The client is passed in rather than created here, so the factory has nothing to close.
         */
        override fun teardown() {
            // Do nothing.
        }
    }
}

/*
 * Configures Glide for the whole app: GlideUrl loads are fetched as InputStreams through the
 * authenticated OkHttp client from the Hilt singleton graph, and every request defaults to
 * untransformed images with automatic disk caching. Glide creates this module and calls
 * applyOptions and registerComponents on it. Because Glide creates it, constructor injection
 * cannot supply the client, so a Hilt entry point is used instead.
 */
package renlabex.di.data

import android.content.Context
import android.os.Build
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.io.InputStream
import okhttp3.OkHttpClient
import renlabex.di.data.network.AuthedOkHttpClient

class EducationGlideModule : AppGlideModule() {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface EducationGlideModuleInterface {
        @AuthedOkHttpClient fun transientAuthedOkHttpClient(): OkHttpClient
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // This only works once the Hilt singleton component exists, because the entry point is
        // looked up from the context.
        val ei = EntryPoints.get(context, EducationGlideModuleInterface::class.java)

        // Use OkHttp3 for Glide fetching instead of the default HttpURLConnection
        // Only replace the network HTTP client with our authenticated client
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(ei.transientAuthedOkHttpClient())
        )
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // No transformations, and automatic disk caching
        var requestOptions = RequestOptions()
            .dontTransform()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)

        // Hardware bitmaps are only allowed on API28+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            requestOptions = requestOptions.set(Downsampler.ALLOW_HARDWARE_CONFIG, true)
        }

        // These options are only defaults, so a single request can still override the transform,
        // caching or bitmap settings.
        builder.setDefaultRequestOptions(requestOptions)
    }

    /**
     * Returning false means Glide modules declared in AndroidManifest are not loaded, so only this
     * annotated module configures Glide.
     */
    override fun isManifestParsingEnabled() = false
}

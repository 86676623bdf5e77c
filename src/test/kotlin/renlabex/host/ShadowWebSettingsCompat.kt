package renlabex.host

import android.webkit.WebSettings
import androidx.webkit.WebSettingsCompat
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric has no WebView APK: androidx.webkit reports algorithmic darkening as supported by the framework (SDK 33+),
 * but its setter asks the absent APK and throws. On a device the APK applies it; here, where pages are not drawn, the
 * setting is left out. Screens with a web view (the plan screen) take this shadow in their test's @Config.
 */
@Implements(WebSettingsCompat::class)
class ShadowWebSettingsCompat {
    companion object {
        @JvmStatic @Implementation
        fun setAlgorithmicDarkeningAllowed(settings: WebSettings, allow: Boolean) = Unit
    }
}

/*
 * Opens a uri by trying three strategies in turn and reports whether any of them started an
 * activity. It first views the uri with an explicit or inferred MIME type, then looks for a
 * non-browser app that handles the uri, and finally opens http(s) links in a browser that supports
 * Custom Tabs. The chosen Custom Tabs package is cached in the instance, so later launches skip
 * the package queries.
 */
package renlabex.utility.intent

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.webkit.MimeTypeMap
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import java.io.File

class UriHandler(
    private val context: Context,
    private val uri: Uri,
    private val contentType: String? = null,
    private val fileName: String? = null
) {
    companion object {
        /**
         * Fallback browser packages, tried in this order only when there is no single Custom Tabs
         * package and the default browser is not among the supporters.
         */
        const val STABLE_PACKAGE = "com.android.chrome"
        const val BETA_PACKAGE = "com.chrome.beta"
        const val DEV_PACKAGE = "com.chrome.dev"
        const val LOCAL_PACKAGE = "com.google.android.apps.chrome"
    }

    /**
     * Caches the Custom Tabs package; a null or empty value does not count as cached, so a failed
     * lookup is repeated on the next launch.
     */
    private var packageNameToUse: String? = null

    /**
     * The || chain short-circuits, so each later strategy runs only when the earlier ones return
     * false; the native-app step depends on the OS level.
     */
    fun launch(): Boolean = launchIntentWithContentType() ||
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) launchNativeApi30() else launchNativeBeforeApi30()) ||
        launchCustomTabs()

    @SuppressLint("InlinedApi")
    private fun launchNativeApi30(): Boolean {
        // FLAG_ACTIVITY_REQUIRE_NON_BROWSER makes the system refuse browsers and throw
        // ActivityNotFoundException when only browsers match, so links without a dedicated app
        // fall through to Custom Tabs.
        val intent = Intent(Intent.ACTION_VIEW, uri)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER
                    or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )

        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    /**
     * Without that flag, browsers are filtered out by hand.
     */
    private fun launchNativeBeforeApi30(): Boolean {
        val packageManager = context.packageManager

        // Generic VIEW intent for http links.
        val activityIntent = Intent()
            .setAction(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.fromParts("http", "", null))

        // Get all apps that can handle VIEW intents.
        val resolvedActivityList = packageManager.queryIntentActivities(activityIntent, 0)
        // Holds every package that handles a generic http VIEW intent; no Custom Tabs check is
        // made here.
        val packagesSupportingCustomTabs = mutableListOf<String>()
        resolvedActivityList.mapTo(packagesSupportingCustomTabs) { it.activityInfo.packageName }

        // Look for apps that can handle the uri.
        val nativeAppIntent = Intent(Intent.ACTION_VIEW, uri)
            .addCategory(Intent.CATEGORY_BROWSABLE)
        val resNativeList =
            packageManager.queryIntentActivities(nativeAppIntent, 0)

        // Check if any native apps will handle the intent.
        val nativeAppsList = mutableListOf<String>()
        resNativeList.mapTo(nativeAppsList) { it.activityInfo.packageName }
        // Removing the browsers leaves only dedicated apps: uri handlers [A, B] with browser list
        // [B] leave [A], so the intent is started without a package and the system resolves it.
        nativeAppsList.removeAll(packagesSupportingCustomTabs)
        return if (!nativeAppsList.isEmpty()) {
            nativeAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(nativeAppIntent)
            true
        } else {
            false
        }
    }

    /**
     * Returns false when no type can be found, letting launch() move on to the native-app step.
     */
    @SuppressLint("NewApi")
    private fun launchIntentWithContentType(): Boolean {
        var type = contentType
        // A missing type or "application/binary" is treated as unknown. It is inferred from the
        // file name's extension first, then from the uri's last path segment.
        if (type.isNullOrEmpty() || type == "application/binary") {
            if (!fileName.isNullOrEmpty()) {
                // File.extension is the text after the last dot of the name, so "report.tar.gz"
                // gives "gz"; a name without a dot gives an empty extension.
                val extension = File(fileName).extension

                if (extension.isNotEmpty()) {
                    // getMimeTypeFromExtension returns null for an unknown extension, which leaves
                    // type empty so the uri is tried next.
                    type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                }
            }

            if (type.isNullOrEmpty()) {
                val lastPathSegment = uri.lastPathSegment.orEmpty()

                // With no dot the "" default is returned, so a segment like "download" yields no
                // type.
                val extension = lastPathSegment.substringAfterLast('.', "")
                if (extension.isNotEmpty()) {
                    type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                }
            }
        }

        return if (!type.isNullOrEmpty()) {
            // setDataAndType sets both fields together, because setData and setType each clear the
            // other.
            val intent = Intent(Intent.ACTION_VIEW, uri)
                .addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                .setDataAndType(uri, type)

            return try {
                context.startActivity(intent)
                true
            } catch (e: ActivityNotFoundException) {
                false
            }
        } else {
            false
        }
    }

    private fun launchCustomTabs(): Boolean {
        val scheme = uri.scheme

        // The prefix check is case-sensitive and admits both http and https.
        if (scheme.isNullOrEmpty() || !scheme.startsWith("http")) return false

        // A null package means no browser supporting Custom Tabs was found, so nothing is
        // launched.
        val alternativePackage = getDefaultCustomTabPackage()
        if (alternativePackage.isNullOrEmpty()) return false

        val typedValue = TypedValue()
        // resolveRefs is true, so typedValue.data holds the final colour value and not a resource
        // reference.
        context.theme.resolveAttribute(android.R.attr.colorAccent, typedValue, true)
        val customAccentColor = typedValue.data
        val defaultColorSchemeParams =
            CustomTabColorSchemeParams.Builder()
                .setToolbarColor(Color.WHITE)
                .setSecondaryToolbarColor(customAccentColor)
                .build()

        val intent = CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(defaultColorSchemeParams)
            .build()
        // Pinning the package makes launchUrl use the chosen browser; if that browser is missing,
        // the caught exception turns into false.
        intent.intent.setPackage(alternativePackage)

        return try {
            intent.launchUrl(context, uri)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    /**
     * Picks, in priority order, the only Custom Tabs package, then the default browser if it
     * supports Custom Tabs, then the four fixed packages. For example, supporters [X, Y] with
     * default Y give Y, while [X, Y] with no default and no fixed package give null.
     */
    private fun getDefaultCustomTabPackage(): String? {
        // If we've already cached an override, return it.
        if (!packageNameToUse.isNullOrEmpty()) return packageNameToUse

        // Get default VIEW intent handler.
        val defaultviewHandlerPackageName: String? = getDefaultBrowserPackage() ?: ""
        // Get all apps that support custom tabs.
        var packageName: String? = null
        val packagesSupportingCustomTabs = getCustomTabsPackages()
        if (packagesSupportingCustomTabs.isNotEmpty()) {
            when {
                // Use the only available web handler
                packagesSupportingCustomTabs.size == 1 -> {
                    packageName = packagesSupportingCustomTabs.first()
                }

                // Use the default web handler as it supports custom-tabs.
                defaultviewHandlerPackageName.orEmpty().isNotEmpty() &&
                    packagesSupportingCustomTabs.contains(defaultviewHandlerPackageName)
                -> {
                    packageName = defaultviewHandlerPackageName
                }

                // Use Stable Chrome
                packagesSupportingCustomTabs.contains(STABLE_PACKAGE) -> {
                    packageName = STABLE_PACKAGE
                }

                // Use Beta Chrome
                packagesSupportingCustomTabs.contains(BETA_PACKAGE) -> {
                    packageName = BETA_PACKAGE
                }

                // Use DEV Chrome
                packagesSupportingCustomTabs.contains(DEV_PACKAGE) -> {
                    packageName = DEV_PACKAGE
                }

                // Use Local Chrome
                packagesSupportingCustomTabs.contains(LOCAL_PACKAGE) -> {
                    packageName = LOCAL_PACKAGE
                }
            }
        }
        // The result is stored even when it is null, but only a non-empty value short-circuits
        // later calls.
        packageNameToUse = packageName
        return packageName
    }

    /**
     * Resolves the generic http VIEW intent to a single activity, giving null when nothing
     * matches.
     */
    private fun getDefaultBrowserPackage(): String? {
        val packageManager = context.packageManager
        // Get default VIEW intent handler.
        val activityIntent = Intent()
            .setAction(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.fromParts("http", "", null))

        val defaultResolveInfo = activityIntent.resolveActivity(packageManager)

        return defaultResolveInfo?.packageName
    }

    /**
     * Returns the browsers that also expose the Custom Tabs connection service, in the order
     * queryIntentActivities lists them.
     */
    private fun getCustomTabsPackages(): List<String> {
        val packageManager = context.packageManager
        // Generic VIEW intent for http links.
        val activityIntent = Intent()
            .setAction(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.fromParts("http", "", null))

        // Get all apps that can handle VIEW intents.
        val resolvedActivityList = packageManager.queryIntentActivities(activityIntent, 0)
        val packagesSupportingCustomTabs = mutableListOf<String>()
        for (info in resolvedActivityList) {
            val serviceIntent = Intent()
            serviceIntent.action = CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION
            // Scoping the service intent to one package checks that package alone, not just any
            // Custom Tabs service on the device.
            serviceIntent.setPackage(info.activityInfo.packageName)

            // Check if this package also resolves the Custom Tabs service.
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info.activityInfo.packageName)
            }
        }
        return packagesSupportingCustomTabs
    }
}

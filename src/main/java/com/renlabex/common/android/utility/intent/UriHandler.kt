package com.renlabex.common.android.utility.intent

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
import java.io.File

class UriHandler(
    private val context: Context,
    private val uri: Uri,
    private val contentType: String? = null,
    private val fileName: String? = null
) {
	private var packageNameToUse: String? = null

	/**
	 * Attempts to launch the link in a native app before falling back to the web browser.
	 *
	 * First an intent is fired for the URI taking the content type into account.
	 * If that fails and the API level is 30 or more, an intent with CATEGORY_BROWSABLE that
	 * excludes browsers is fired for the URI.
	 *
	 * Below API level 30 a check is made whether any app other than a browser can handle the URI.
	 * If so the URI is launched into it. If nothing handled the URI it is opened in Custom Tabs.
	 */
	fun launch(): Boolean {
		// Launch the intent taking content type into account
		var handled = launchIntentWithContentType()

		// Launch into a native app that can handle the URI
		if (!handled) {
			// FLAG_ACTIVITY_REQUIRE_NON_BROWSER exists from API 30 (R); older devices filter
			// browsers by querying the package manager instead.
			handled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				launchNativeApi30()
			} else {
				launchNativeBeforeApi30()
			}
		}

		// Launch into Custom Tabs
		return handled || launchCustomTabs()
	}

	/**
	 * With REQUIRE_NON_BROWSER, startActivity throws ActivityNotFoundException when only browsers
	 * could take the URI, so false here means "no native app".
	 */
	private fun launchNativeApi30(): Boolean {
		val intent = Intent(Intent.ACTION_VIEW, uri)
			.addCategory(Intent.CATEGORY_BROWSABLE)
			.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER or Intent.FLAG_GRANT_READ_URI_PERMISSION)

		return try {
			context.startActivity(intent)
			true
		} catch (e: ActivityNotFoundException) {
			false
		}
	}

	private fun launchNativeBeforeApi30(): Boolean {
		val packageManager = context.packageManager

		// Get a list of all the apps on the device that can handle browser web VIEW intents
		val browserIntent = Intent()
			.setAction(Intent.ACTION_VIEW)
			.addCategory(Intent.CATEGORY_BROWSABLE)
			.setData(Uri.fromParts("http", "", null))
		// Browsers are found by resolving a bare http URI; any app that handles that counts as a
		// browser and is removed from the candidates below.
		val browsers = packageManager
			.queryIntentActivities(browserIntent, 0)
			.mapTo(mutableListOf()) {
				it.activityInfo.packageName
			}

		// Get a list of all the apps on the device that can handle the given URI
		val intent = Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE)
		val apps = packageManager.queryIntentActivities(intent, 0)
			.mapTo(mutableListOf()) {
				it.activityInfo.packageName
			}

		// Remove all browsers and keep the filtered list of apps
		val nativeApps = apps
			.toMutableList()
			.apply { removeAll(browsers) }

		// A non-empty list of native apps means apps were found that can handle the URI
		if (nativeApps.isEmpty()) {
			return false
		}

		// The intent is still resolved by the system, so a browser may be chosen if it is the
		// default; only the existence of a non-browser app was checked.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		// Unlike the other launch paths, a failure here is not caught and propagates to the caller
		// of launch().
		context.startActivity(intent)
		return true
	}

	private fun launchIntentWithContentType(): Boolean {
		var actualContentType = contentType

		// "application/binary" carries no useful type, so it is treated like a missing one and a
		// type is guessed from the extension.
		if (actualContentType.isNullOrEmpty() || actualContentType == "application/binary") {
			// We go from the most accurate to the least accurate
			if (!fileName.isNullOrEmpty()) {
				// The file name is tried first because a URI may end in a query or path that has
				// no real extension.
				val extension = File(fileName).extension

				if (extension.isNotEmpty()) {
					actualContentType = MimeTypeMap.getSingleton()
						.getMimeTypeFromExtension(extension)
				}
			}

			// If our content type is still empty then attempt to derive it from the URI
			if (actualContentType.isNullOrEmpty()) {
				val extension = uri.lastPathSegment.orEmpty().substringAfterLast('.', missingDelimiterValue = "")

				if (extension.isNotEmpty()) {
					actualContentType = MimeTypeMap.getSingleton()
						.getMimeTypeFromExtension(extension)
				}
			}
		}

		// Without a type the typed intent adds nothing over the later plain VIEW intents, so this
		// step is skipped.
		if (actualContentType.isNullOrEmpty())
			return false

		val intent = Intent(Intent.ACTION_VIEW, uri)
			.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
			.setDataAndType(uri, actualContentType)

		return try {
			context.startActivity(intent)
			true
		} catch (e: ActivityNotFoundException) {
			false
		}
	}

	private fun launchCustomTabs(): Boolean {
		// Accepts "http" and "https"; other schemes such as content or file cannot be shown in a
		// Custom Tab.
		val shouldUseCustomTabs = !uri.scheme.isNullOrEmpty() && uri.scheme?.startsWith("http") == true

		if (!shouldUseCustomTabs) return false

		val packageToUse = getDefaultCustomTabPackage()

		if (packageToUse.isNullOrEmpty()) return false

		val typedValue = TypedValue()
		// Reads colorAccent from the context theme; if unresolved, typedValue.data stays 0.
		context.theme.resolveAttribute(android.R.attr.colorAccent, typedValue, true)

		val scheme = CustomTabColorSchemeParams.Builder()
			.setToolbarColor(Color.WHITE)
			.setSecondaryToolbarColor(typedValue.data)
			.build()

		val customTabsIntent = CustomTabsIntent
			.Builder()
			.setDefaultColorSchemeParams(scheme)
			.build()

		return try {
			customTabsIntent.launchUrl(context, uri)
			true
		} catch (e: ActivityNotFoundException) {
			false
		}
	}

	/**
	 * The chosen package is cached in packageNameToUse, so later calls on the same instance skip
	 * the package manager queries.
	 */
	private fun getDefaultCustomTabPackage(): String? {
		if (!packageNameToUse.isNullOrEmpty()) {
			return packageNameToUse
		}

		var defaultPackageName = getDefaultBrowserPackage().orEmpty()

		val packagesSupportingCustomTabs = getCustomTabsPackages()

		// Priority: the only supporting package, then the default browser if it supports Custom
		// Tabs, then the listed Chrome channels in order; otherwise null and no Custom Tab is
		// opened.
		if (packagesSupportingCustomTabs.isNotEmpty()) {
			// If only one app supports Custom Tabs, just use that one
			// If the default browser supports Custom Tabs, use that one
			// Otherwise, find Chrome (stable, beta, dev or local)
			packageNameToUse = if (packagesSupportingCustomTabs.size == 1) {
				packagesSupportingCustomTabs.first()
			} else if (defaultPackageName.isNotEmpty() && packagesSupportingCustomTabs.contains(
					defaultPackageName
				)
			) {
				defaultPackageName
			} else if (packagesSupportingCustomTabs.contains(STABLE_PACKAGE)) {
				STABLE_PACKAGE
			} else if (packagesSupportingCustomTabs.contains(BETA_PACKAGE)) {
				BETA_PACKAGE
			} else if (packagesSupportingCustomTabs.contains(DEV_PACKAGE)) {
				DEV_PACKAGE
			} else if (packagesSupportingCustomTabs.contains(LOCAL_PACKAGE)) {
				LOCAL_PACKAGE
			} else null
		} else {
			// An empty list clears the cache so the next call queries again.
			packageNameToUse = null
		}

		return packageNameToUse
	}

	private fun getDefaultBrowserPackage(): String? {
		// Get the default Browser package
		// Returns the package of the default VIEW intent handler (null if none)
		val packageManager = context.packageManager

		val intent = Intent()
			.setAction(Intent.ACTION_VIEW)
			.addCategory(Intent.CATEGORY_BROWSABLE)
			.setData(Uri.fromParts("http", "", null))

		// Get default VIEW intent handler
		val defaultViewHandlerInfo = intent.resolveActivity(packageManager)

		// May name the system resolver rather than a browser when no default is set; it then
		// simply fails the contains check above.
		return defaultViewHandlerInfo?.packageName
	}

	private fun getCustomTabsPackages(): List<String> {
		val packageManager = context.packageManager

		val intent = Intent()
			.setAction(Intent.ACTION_VIEW)
			.addCategory(Intent.CATEGORY_BROWSABLE)
			.setData(Uri.fromParts("http", "", null))

		// Get Browsers
		val packages = packageManager.queryIntentActivities(intent, 0)

		// Get the packages that support Custom Tabs
		val packagesSupportingCustomTabs = ArrayList<String>()

		// A browser supports Custom Tabs if it exports the CustomTabsService action in its own
		// package.
		for (info in packages) {
			val serviceIntent = Intent()
				.setAction("android.support.customtabs.action.CustomTabsService")
				.setPackage(info.activityInfo.packageName)

			if (packageManager.resolveService(serviceIntent, 0) != null) {
				packagesSupportingCustomTabs.add(info.activityInfo.packageName)
			}
		}

		return packagesSupportingCustomTabs
	}

	companion object {
		const val STABLE_PACKAGE = "com.android.chrome"
		const val BETA_PACKAGE = "com.chrome.beta"
		const val DEV_PACKAGE = "com.chrome.dev"
		const val LOCAL_PACKAGE = "com.google.android.apps.chrome"
	}
}

package renlabex.host

import java.util.Collections
import org.robolectric.internal.ClassTracker
import org.robolectric.internal.ShadowProvider

/**
 * Robolectric runs every test in one process, where a device would start a new one: after each
 * test this clears the process-wide WorkManager (with its shared network callback), Firebase
 * apps and Intercom's client, so the next test's application initialises them again as the app
 * does at start.
 */
class ProcessStateReset : ShadowProvider {
    override fun reset(classTracker: ClassTracker) {
        val loader = Thread.currentThread().contextClassLoader
        fun load(name: String) = runCatching { Class.forName(name, false, loader) }.getOrNull()
        load("androidx.work.impl.WorkManagerImpl")?.let { workManager ->
            for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
                workManager.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
            }
        }
        load("androidx.work.impl.constraints.SharedNetworkCallback")?.let { callback ->
            callback.getDeclaredField("requests").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
            for (name in listOf("cachedCapabilities", "isBlocked")) callback.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
            callback.getDeclaredField("capabilitiesInitialized").apply { isAccessible = true }.setBoolean(null, false)
        }
        load("com.google.firebase.FirebaseApp")?.getMethod("clearInstancesForTest")?.invoke(null)
        for (name in listOf("io.intercom.android.sdk.Intercom", "io.intercom.android.sdk.Injector")) {
            load(name)?.getDeclaredField("instance")?.apply { isAccessible = true }?.set(null, null)
        }
    }

    override fun getProvidedPackageNames(): Array<String> = emptyArray()

    override fun getShadows(): Collection<Map.Entry<String, String>> = Collections.emptyList()
}

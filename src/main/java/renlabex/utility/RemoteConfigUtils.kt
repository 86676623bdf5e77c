package renlabex.utility

import androidx.annotation.StringDef
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import timber.log.Timber

object RemoteConfigUtils {

    @StringDef(ConfigKey.GALLERY_ITEM_LIMITER, ConfigKey.MERGE_CHILD_HELP_URL, ConfigKey.XAP_PRIMARY_GUARDIAN_LINK, ConfigKey.XAP_PRIMARY_GUARDIAN_LINK_ENABLED, ConfigKey.ENABLE_IN_APP_RATING_BUTTON_CONFIG_KEY)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ConfigKey {
        companion object {
            const val GALLERY_ITEM_LIMITER = "gallery_item_limiter"
            const val MERGE_CHILD_HELP_URL = "merge_child_help_url"
            const val XAP_PRIMARY_GUARDIAN_LINK = "primary_guardian_link"
            const val XAP_PRIMARY_GUARDIAN_LINK_ENABLED = "primary_guardian_link_enabled"
            const val ENABLE_IN_APP_RATING_BUTTON_CONFIG_KEY = "enable_iar_button"
        }
    }

    /**
     * A BehaviorSubject replays the latest value. A subscriber sees the last emitted config and
     * any fetches that complete after it subscribes.
     */
    private val remoteConfigSubject = BehaviorSubject.create<FirebaseRemoteConfig>()

    fun onCreate(remoteConfig: FirebaseRemoteConfig, remoteConfigDefaults: Int) {
        remoteConfig.setDefaultsAsync(remoteConfigDefaults)

        // When the fetch fails, the current config (defaults or previously activated values) is
        // emitted so observers and the blocking getters do not wait forever.
        remoteConfig.fetch().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // activate() is asynchronous, so emit only once activation completes.
                remoteConfig.activate().addOnCompleteListener {
                    remoteConfigSubject.onNext(remoteConfig)
                }
            } else {
                Timber.e(task.exception, "Failed to fetch remote config")
                remoteConfigSubject.onNext(remoteConfig)
            }
        }
    }

    fun getBooleanObservable(@ConfigKey configKey: String): Observable<Boolean> {
        // distinctUntilChanged drops repeated values, so observers only see changes.
        return remoteConfigSubject
                .map { it.getBoolean(configKey) }
                .distinctUntilChanged()
    }

    fun getStringObservable(@ConfigKey configKey: String): Observable<String> {
        return remoteConfigSubject
                .map { it.getString(configKey) }
                .distinctUntilChanged()
    }

    fun getUpdatedRemoteConfigObservable(): Observable<FirebaseRemoteConfig> {
        return remoteConfigSubject.distinctUntilChanged()
    }

    /**
     * These getters block the calling thread until the first config is emitted. Avoid calling
     * them on the main thread.
     */
    fun getBoolean(@ConfigKey configKey: String): Boolean = remoteConfigSubject.blockingFirst().getBoolean(configKey)

    fun getLong(@ConfigKey configKey: String): Long = remoteConfigSubject.blockingFirst().getLong(configKey)

    fun getString(@ConfigKey configKey: String): String = remoteConfigSubject.blockingFirst().getString(configKey)
}

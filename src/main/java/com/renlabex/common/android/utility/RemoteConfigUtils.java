package com.renlabex.common.android.utility;

import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.renlabex.common.android.utility.remoteconfig.RxFirebaseRemoteConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import rx.Observable;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public final class RemoteConfigUtils {

    /**
     * Firebase Remote Config keys.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfigKey {
        String GALLERY_ITEM_LIMITER = "gallery_item_limiter";
        String ENABLE_IN_APP_RATING_BUTTON_CONFIG_KEY = "enable_iar_button";

        String XAP_PRIMARY_GUARDIAN_LINK_ENABLED = "primary_guardian_link_enabled";
        String XAP_PRIMARY_GUARDIAN_LINK = "primary_guardian_link";

        String MERGE_CHILD_HELP_URL = "merge_child_help_url";
    }

    private static FirebaseRemoteConfig remoteConfig;
    private static final PublishSubject<Void> didFetchConfigSubject = PublishSubject.create();

    /**
     * Must be called before any getter, because the getters dereference remoteConfig. Fetch
     * results emit only after activate() is called.
     */
    public static void onCreate(final FirebaseRemoteConfig remoteConfig, final int defaults) {
        RemoteConfigUtils.remoteConfig = remoteConfig;
        remoteConfig.setDefaultsAsync(defaults);

        RxFirebaseRemoteConfig
            .fetch(remoteConfig)
            .subscribe(() -> {
                // activate() is asynchronous, so emit only once activation completes.
                remoteConfig.activate()
                    .addOnCompleteListener(task -> didFetchConfigSubject.onNext(null));
            }, e -> Timber.e(e, "Failed to fetch remote config"));
    }

    /**
     * Returns an observable that outputs a config value of {@link Boolean} type, each time:
     * <ul>
     *   <li>It is subscribed to</li>
     *   <li>A remote config has been fetched and activated.</li>
     * </ul>
     *
     * As long as the value of the config key is changed on the server, the first time this
     * is called for a given key, {@code Rx.onNext()} will be called with the latest value of
     * the config key, after that, {@code Rx.onNext()} will only be called when the key value
     * changes.
     *
     * @param key key in {@link ConfigKey} for which to listen on.
     * @return {@link Observable} to listen on the given key for changes on it's {@code Boolean}
     * value.
     */
    public static Observable<Boolean> getBooleanObservable(@ConfigKey final String key) {
        // startWith emits the current value at once. distinctUntilChanged drops fetches that don't
        // change the value.
        return didFetchConfigSubject
            .startWith((Void)null)
            .map(config -> getBoolean(key))
            .distinctUntilChanged();
    }

    /**
     * Returns an observable that outputs a config value of {@link String} type, each time:
     * <ul>
     *   <li>It is subscribed to</li>
     *   <li>A remote config has been fetched and activated.</li>
     * </ul>
     *
     * As long as the value of the config key is changed on the server, the first time this
     * is called for a given key, {@code Rx.onNext()} will be called with the latest value of
     * the config key, after that, {@code Rx.onNext()} will only be called when the key value
     * changes.
     *
     * @param key String constant for which to listen on.
     * @return {@link Observable} to listen on the given key for changes on it's {@code String}
     * value.
     */
    public static Observable<String> getStringObservable(@ConfigKey final String key) {
        return didFetchConfigSubject
            .startWith((Void)null)
            .map(config -> getString(key))
            .distinctUntilChanged();
    }

    /**
     * Returns an observable with the remote config object, each time:
     * <ul>
     *   <li>It is subscribed to</li>
     *   <li>A remote config has been fetched and activated.</li>
     * </ul>
     *
     * @return {@link Observable} to listen on an up-to-date remote config object.
     */
    public static Observable<FirebaseRemoteConfig> getUpdatedRemoteConfigObservable() {
        // startWith captures remoteConfig at the time of the call, so calling this before onCreate
        // emits null first.
        return didFetchConfigSubject
            .map(config -> remoteConfig)
            .startWith(remoteConfig);
    }

    /**
     * Retrieves a boolean value of the corresponding boolean value of the current remotely
     * activated config, and returns <code>false</code> if no such key exists.
     *
     * @param key String constant for which to look for in the configuration map.
     * @return boolean value the server has defined for this key, if there is no match,
     * <code>false</code> is returned.
     */
    public static boolean getBoolean(@ConfigKey final String key) {
        return remoteConfig.getBoolean(key);
    }

    /**
     * Retrieves a long value of the corresponding long value of the current remotely
     * activated config, and returns <code>0</code> if no such key exists.
     *
     * @param key String constant for which to look for in the configuration map.
     * @return long value the server has defined for this key, if there is no match, <code>0</code>
     * is returned.
     */
    public static long getLong(@ConfigKey final String key) {
        return remoteConfig.getLong(key);
    }

    /**
     * Retrieves a string value of the corresponding string value of the current remotely
     * activated config, and returns <code>null</code> if the value is empty.
     *
     * @param key String constant for which to look for in the configuration map.
     * @return String value the server has defined for this key, if it is empty,
     * <code>null</code> is returned.
     */
    public static String getString(@ConfigKey final String key) {
        final String value = remoteConfig.getString(key);
        return TextUtils.isEmpty(value) ? null : value;
    }

    private RemoteConfigUtils() {
    }
}

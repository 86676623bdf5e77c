/*
 * Exposes Remote Config fetching as an RxJava Completable; each subscription triggers its own
 * fetch through FetchOnSubscribe.
 */
package com.renlabex.common.android.utility.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import rx.Completable;

public final class RxFirebaseRemoteConfig {

  private RxFirebaseRemoteConfig() {
    // Prevent instantiation
  }

  public static Completable fetch(FirebaseRemoteConfig remoteConfig) {
    return Completable.create(new FetchOnSubscribe(remoteConfig));
  }
}

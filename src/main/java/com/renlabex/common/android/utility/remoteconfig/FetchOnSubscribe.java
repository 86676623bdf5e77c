/*
 * Completable source that starts a Firebase Remote Config fetch for each subscriber and passes on
 * the task's result: a failure reaches onError with the task's exception, and success reaches
 * onCompleted.
 */
package com.renlabex.common.android.utility.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import rx.Completable;
import rx.CompletableSubscriber;

final class FetchOnSubscribe implements Completable.OnSubscribe {

    private final FirebaseRemoteConfig remoteConfig;

    FetchOnSubscribe(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void call(CompletableSubscriber completableSubscriber) {
        final Task<Void> task = remoteConfig.fetch();

        task.addOnFailureListener(completableSubscriber::onError);
        task.addOnSuccessListener(unused -> {
            completableSubscriber.onCompleted();
        });
    }
}

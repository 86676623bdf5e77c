/*
 * Declares audio recording keyed by AudioRecordingDescriptor. A Single prepares a new descriptor.
 * Per-descriptor observables report recording state, errors and duration, commands start, pause or
 * delete a recording, and completion yields a MediaUploadDescriptor.
 */
package com.renlabex.common.android.data.service.media

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface AudioRecordingService : Service {
    val prepareNewAudioRecordingSingle: Single<AudioRecordingDescriptor>
    fun recordingObservable(descriptor: AudioRecordingDescriptor): Observable<Boolean>
    /**
     * Errors are wrapped in Optional so the stream can emit an empty value for "no error", because
     * RxJava 3 streams cannot emit null.
     */
    fun recordingErrorObservable(descriptor: AudioRecordingDescriptor): Observable<Optional<DataError>>
    fun recordingDurationObservable(descriptor: AudioRecordingDescriptor): Observable<Long>

    fun startRecording(descriptor: AudioRecordingDescriptor)
    fun pauseRecording(descriptor: AudioRecordingDescriptor)
    fun deleteRecording(descriptor: AudioRecordingDescriptor)
    fun completeRecordingSingle(descriptor: AudioRecordingDescriptor): Single<MediaUploadDescriptor>
}

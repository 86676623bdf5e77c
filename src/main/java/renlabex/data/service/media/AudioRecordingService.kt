/*
 * Declares the audio recording contract, with every operation keyed by an
 * AudioRecordingDescriptor. A Single yields a new descriptor. Per-descriptor Observables report
 * recording state, optional errors and duration. Imperative calls start, pause or delete the
 * recording, and completeRecordingSingle converts it into a MediaUploadDescriptor.
 */
package renlabex.data.service.media

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Optional
import renlabex.data.service.DataError
import renlabex.data.service.Service

interface AudioRecordingService : Service {
    val prepareNewAudioRecordingSingle: Single<AudioRecordingDescriptor>

    fun recordingObservable(descriptor: AudioRecordingDescriptor): Observable<Boolean>

    fun recordingErrorObservable(descriptor: AudioRecordingDescriptor): Observable<Optional<DataError>>

    fun recordingDurationObservable(descriptor: AudioRecordingDescriptor): Observable<Long>

    fun startRecording(descriptor: AudioRecordingDescriptor)

    fun pauseRecording(descriptor: AudioRecordingDescriptor)

    fun deleteRecording(descriptor: AudioRecordingDescriptor)

    fun completeRecordingSingle(descriptor: AudioRecordingDescriptor): Single<MediaUploadDescriptor>
}

package renlabex.data.service.media

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Optional
import renlabex.data.service.DataError

class AudioRecordingServiceImpl : AudioRecordingService {

    override val prepareNewAudioRecordingSingle: Single<AudioRecordingDescriptor>
        get() = TODO("Not yet implemented")

    override fun recordingObservable(descriptor: AudioRecordingDescriptor): Observable<Boolean> {
        TODO("Not yet implemented")
    }

    override fun recordingErrorObservable(descriptor: AudioRecordingDescriptor): Observable<Optional<DataError>> {
        TODO("Not yet implemented")
    }

    override fun recordingDurationObservable(descriptor: AudioRecordingDescriptor): Observable<Long> {
        TODO("Not yet implemented")
    }

    override fun startRecording(descriptor: AudioRecordingDescriptor) {
        TODO("Not yet implemented")
    }

    override fun pauseRecording(descriptor: AudioRecordingDescriptor) {
        TODO("Not yet implemented")
    }

    override fun deleteRecording(descriptor: AudioRecordingDescriptor) {
        TODO("Not yet implemented")
    }

    override fun completeRecordingSingle(descriptor: AudioRecordingDescriptor): Single<MediaUploadDescriptor> {
        TODO("Not yet implemented")
    }
}

/*
 * Marks types that can supply the AudioRecordingDescriptor of their recording.
 */
package renlabex.data.service.media

interface AudioRecordingDescriptorConvertible {
    val audioRecordingDescriptor: AudioRecordingDescriptor
}

/*
 * Marks types that can supply an AudioRecordingDescriptor for the recording they represent.
 */
package com.renlabex.common.android.data.service.media

interface AudioRecordingDescriptorConvertible {
    val audioRecordingDescriptor: AudioRecordingDescriptor
}

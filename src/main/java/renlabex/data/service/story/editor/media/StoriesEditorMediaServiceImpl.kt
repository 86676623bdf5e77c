package renlabex.data.service.story.editor.media

import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.MediaUploadType

// Media uploads paired with the kind of upload they represent
typealias MediaPairList = List<Pair<MediaUploadDescriptor, MediaUploadType>>

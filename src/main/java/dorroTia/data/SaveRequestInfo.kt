package dorroTia.data

import renlabex.data.api.entity.StoryStatus

/**
 * Holds the request info for a story save request
 */
data class SaveRequestInfo(val is_dirty: Boolean, val status: StoryStatus?)

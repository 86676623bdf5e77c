/*
 * Gives Gson the generic type List<Media>, so the element type survives erasure at runtime.
 */
package com.renlabex.common.android.data.persistence.database

import com.google.gson.reflect.TypeToken
import com.renlabex.common.android.model.entity.Media

private class MediaListTypeToken : TypeToken<List<Media>>()

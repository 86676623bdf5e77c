/*
 * Gives Gson a type token for a single Media value.
 */
package com.renlabex.common.android.data.persistence.database

import com.google.gson.reflect.TypeToken
import com.renlabex.common.android.model.entity.Media

private class MediaTypeToken : TypeToken<Media>()

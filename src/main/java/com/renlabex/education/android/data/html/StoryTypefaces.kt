/*
 * Loads story fonts from the app's assets by family name. Up to five loaded typefaces are kept in
 * an LRU cache, so repeat lookups reuse the same Typeface instead of reading the asset again.
 */
package com.renlabex.education.android.data.html

import android.content.Context
import android.graphics.Typeface
import android.util.LruCache

class StoryTypefaces {
    /**
     * There are seven known families but room for only five, so using all of them can evict a font
     * and load it again later.
     */
    private val typefaceCache = LruCache<String, Typeface>(5)
    private val assetPathMap = mapOf(
        "Comic Neue" to "story/ComicNeue-Regular.ttf",
        "Cabin Sketch" to "story/CabinSketch-Regular.ttf",
        "Courgette" to "story/Courgette-Regular.ttf",
        "Luckiest Guy" to "story/LuckiestGuy-Regular.ttf",
        "Permanent Marker" to "story/PermanentMarker-Regular.ttf",
        "PT Serif" to "story/PTSerif-Regular.ttf",
        "Titan One" to "story/TitanOne-Regular.ttf"
    )

    /**
     * Synchronized so the cache miss, asset load and put run as one step per caller. An unknown
     * name throws IllegalArgumentException before any asset is read.
     */
    @Synchronized
    fun createTypeface(context: Context, name: String): Typeface =
        typefaceCache.get(name) ?: run {
            val assetPath = assetPathMap[name] ?: throw IllegalArgumentException("Unexpected font " +
                "family $name")
            val typeface = Typeface.createFromAsset(context.assets, assetPath)
            typefaceCache.put(name, typeface)
            typeface
        }

    fun containsFamily(named: String): Boolean = assetPathMap.containsKey(named)
}

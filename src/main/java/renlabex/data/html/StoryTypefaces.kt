/*
 * Loads bundled story fonts from assets by family name and keeps the five most recently used in an
 * LruCache. containsFamily lets callers check a name first, because createTypeface throws
 * IllegalArgumentException for unknown families.
 */
package renlabex.data.html

import android.content.Context
import android.graphics.Typeface
import android.util.LruCache

class StoryTypefaces {

    private val typefaceCache = LruCache<String, Typeface?>(5)

    private val assetPathMap = buildMap<String, String> {
        this["Comic Neue"] = "story/ComicNeue-Regular.ttf"
        this["Cabin Sketch"] = "story/CabinSketch-Regular.ttf"
        this["Courgette"] = "story/Courgette-Regular.ttf"
        this["Luckiest Guy"] = "story/LuckiestGuy-Regular.ttf"
        this["Permanent Marker"] = "story/PermanentMarker-Regular.ttf"
        this["PT Serif"] = "story/PTSerif-Regular.ttf"
        this["Titan One"] = "story/TitanOne-Regular.ttf"
    }

    /**
     * Synchronized so two concurrent callers cannot both miss the cache and load the same asset.
     * With seven families and five slots, an evicted font is reloaded on its next request.
     */
    @Synchronized
    fun createTypeface(context: Context, name: String): Typeface {
        val fromCache = typefaceCache.get(name)
        if (fromCache != null) {
            return fromCache
        } else {
            val path = assetPathMap[name] ?: throw IllegalArgumentException("Unexpected font family $name")
            val newTypeface = Typeface.createFromAsset(context.assets, path)
            typefaceCache.put(name, newTypeface)
            return newTypeface
        }
    }

    fun containsFamily(named: String): Boolean {
        return assetPathMap.containsKey(named)
    }
}

/*
 * Pairs a title with a boolean value as a Parcelable that Gson can read, made through the
 * constructor, create, or a Builder.
 */
package renlabex.data.api.model.entity

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import kotlinx.parcelize.Parcelize

@Parcelize
data class BooleanPreference(
        val title: String,
        val value: Boolean) : Parcelable {

    class Builder internal constructor() {
        private var title: String? = null
        /**
         * A nullable Boolean lets build tell a value that was never set apart from false.
         */
        private var value: Boolean? = null

        fun setTitle(title: String) = apply { this.title = title }

        fun setValue(value: Boolean) = apply { this.value = value }

        /**
         * Title is checked first, so with neither set the message names title; both must be set or
         * IllegalArgumentException is thrown.
         */
        fun build(): BooleanPreference = BooleanPreference(
                title ?: throw IllegalArgumentException("title must be set"),
                value ?: throw IllegalArgumentException("value must be set")
        )
    }

    companion object {
        @JvmStatic
        fun create(title: String, value: Boolean): BooleanPreference = BooleanPreference(
                title,
                value)

        @JvmStatic
        fun builder(): Builder = Builder()

        @JvmStatic
        fun typeAdapter(gson: Gson): TypeAdapter<BooleanPreference> = gson.getAdapter(BooleanPreference::class.java)
    }
}

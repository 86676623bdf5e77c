/*
 * Builds the body for creating a channel, which keeps one Inner under `channel`, filled in one of
 * two ways: from a list of user ids, or from a centre id and an optional classroom id. Whichever
 * constructor runs leaves the other form's fields null. Equality and hashing of the body go
 * through Inner's three fields.
 */
package com.renlabex.common.android.model.request.channel

import com.renlabex.common.android.model.Model
import com.renlabex.common.android.model.User
import com.renlabex.common.android.utility.Sequence

class ChannelCreateBody : Model {
    val channel: ChannelCreateBody.Inner

    /**
     * List form: centreId and classroomId end up null.
     */
    constructor(renlabexUserIds: List<String>) {
        channel = ChannelCreateBody.Inner(renlabexUserIds)
    }

    /**
     * Centre form: centreId is non-null here even though Inner accepts null, and userIds ends up
     * null.
     */
    constructor(centreId: String, classroomId: String?) {
        channel = ChannelCreateBody.Inner(centreId, classroomId)
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as ChannelCreateBody

        return channel == that.channel
    }

    override fun hashCode(): Int {
        return channel.hashCode()
    }

    override fun toString(): String {
        return "ChannelCreateBody{channel=$channel}"
    }

    /**
     * Holds either userIds or the centre pair. Equality compares all three fields, and only the
     * list form has a non-null userIds, so a list-form value never equals a centre-form value.
     */
    class Inner : Model {
        val userIds: List<String>?
        val centreId: String?
        val classroomId: String?

        constructor(renlabexUserIds: List<String>) {
            this.userIds = renlabexUserIds
            this.centreId = null
            this.classroomId = null
        }

        constructor(centreId: String?, classroomId: String?) {
            this.userIds = null
            this.centreId = centreId
            this.classroomId = classroomId
        }

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || javaClass != o.javaClass) return false

            val inner = o as Inner

            if (userIds != inner.userIds) return false
            if (centreId != inner.centreId) return false
            return classroomId == inner.classroomId
        }

        override fun hashCode(): Int {
            // Worked example: with userIds null, centreId "a" (hash 97) and classroomId null, the
            // result is (0*31+97)*31+0 = 3007.
            var result = userIds?.hashCode() ?: 0
            result = 31 * result + (centreId?.hashCode() ?: 0)
            result = 31 * result + (classroomId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Inner{userIds=$userIds, centreId='$centreId', classroomId='$classroomId'}"
        }
    }

    /**
     * Builds a direct channel from each user's renlabexId, in the order the users are given.
     */
    companion object {
        /**
         * The mapped ids are cast to List<String> and passed to the list constructor.
         */
        fun fromUsers(users: List<User>): ChannelCreateBody {
            return ChannelCreateBody(
                Sequence
                    .of<User>(users)
                    .map<String> { user -> user.renlabexId } as List<String>
            )
        }
    }
}

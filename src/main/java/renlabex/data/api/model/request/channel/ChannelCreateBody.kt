/*
 * Builds a channel creation body whose single channel field holds an Inner built either from a
 * list of user IDs or from a centre and optional classroom. Each constructor fills one set of
 * Inner fields and leaves the other null, so a body carries exactly one kind of target. Equality,
 * hashing and text form all pass through to Inner, which compares its three fields pairwise.
 */
package renlabex.data.api.model.request.channel

import renlabex.data.api.model.Model

class ChannelCreateBody : Model {

    /**
     * Set once by whichever constructor runs and never reassigned.
     */
    val channel: Inner

    constructor(
        renlabexUserIds: List<String>
    ) {
        this.channel = Inner(renlabexUserIds)
    }

    constructor(
        centreId: String,
        classroomId: String?
    ) {
        this.channel = Inner(centreId, classroomId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that: ChannelCreateBody = other as ChannelCreateBody

        // Two bodies are equal exactly when their Inner values are equal field by field.
        return if (channel != null) channel == that.channel else that.channel == null
    }

    override fun hashCode(): Int {
        return channel?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ChannelCreateBody{" +
            "channel=" + channel +
            '}'.toString()
    }

    /**
     * Either userIds is set, or centreId and classroomId are; the unused side stays null.
     */
    class Inner : Model {

        val userIds: List<String>?
        val centreId: String?
        val classroomId: String?

        constructor(
            renlabexUserIds: List<String>
        ) {
            this.centreId = null
            this.classroomId = null

            this.userIds = renlabexUserIds
        }

        constructor(
            centreId: String?,
            classroomId: String?
        ) {
            this.userIds = null

            this.centreId = centreId
            this.classroomId = classroomId
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false

            val inner: Inner = other as Inner

            if (if (userIds != null) userIds != inner.userIds else inner.userIds != null) return false
            if (if (centreId != null) centreId != inner.centreId else inner.centreId != null) return false
            return if (classroomId != null) classroomId == inner.classroomId else inner.classroomId == null
        }

        override fun hashCode(): Int {
            var result: Int = userIds?.hashCode() ?: 0
            result = 31 * result + if (centreId != null) centreId.hashCode() else 0
            result = 31 * result + if (classroomId != null) classroomId.hashCode() else 0
            // Example: built from user IDs only, both later terms add 0, so the hash is 961 times
            // the list's hash, wrapping on Int overflow.
            return result
        }

        override fun toString(): String {
            return "Inner{" +
                "userIds=" + userIds +
                ", centreId='" + centreId + '\''.toString() +
                ", classroomId='" + classroomId + '\''.toString() +
                '}'.toString()
        }
    }
}

package renlabex

/**
 *
 * General user controls
 *
 */
class AppConfig {
    /**
     * Compile-time switches read across the app; changing one alters behaviour everywhere with no
     * runtime override.
     */
    companion object {

    /* OAuth client identifier */
        val OAUTH_CLIENT_NAME = "education_android"

    /* Creation permissions */
        val CAN_CREATE_NOTES = true
        /**
         * Moments can be neither created, modified nor liked while these stay false.
         */
        val CAN_CREATE_MOMENTS = false
        val CAN_CREATE_STORIES = true
        val CAN_CREATE_COMMUNITY_POSTS = true
        val CAN_CREATE_ROUTINES = true

    /* Viewing permissions */
        val CAN_VIEW_NOTES = true
        /**
         * When true, plans are visible regardless of the child-admin flag below.
         */
        val CAN_ALWAYS_VIEW_PLANS = true
        val CAN_VIEW_ROUTINES_IF_CENTRE_ADMIN = true

    /* Viewing permissions for child admins */
        val CAN_VIEW_PLANS_IF_CHILD_ADMIN = false
        val CAN_VIEW_ROUTINES_IF_CHILD_ADMIN = false

    /* feature flags */
        val SHOW_VIEWS_ON_STORIES = true
        val VIEW_TAGS_ON_PLANS_AND_NOTES = true
        val LOAD_CONTENT_FOR_ALL_CENTRES = false

    /* activity stream event types*/
        val ACTIVITY_STREAM_TYPE = "education"

    /* Content rules */
        val CAN_MODIFY_STORIES = true
        val CAN_MODIFY_MOMENTS = false

        /**
         * Likes are off for both stories and moments.
         */
        val CAN_LIKE_STORIES = false
        val CAN_LIKE_MOMENTS = false
    }
}

package renlabex.data.service.user

/**
 * A user preview that also carries email and first and last names.
 */
interface ExtendedUserPreview : UserPreview {
    val email: String?
    val firstName: String?
    val lastName: String?
}

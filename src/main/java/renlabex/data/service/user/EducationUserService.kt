/*
 * Declares no members of its own and only extends UserService.
 */
package renlabex.data.service.user

interface EducationUserService : UserService

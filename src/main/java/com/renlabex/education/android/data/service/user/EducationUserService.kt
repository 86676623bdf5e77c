/*
 * Marks a user service type that adds no members beyond UserService.
 */
package com.renlabex.education.android.data.service.user

import com.renlabex.common.android.data.service.user.UserService

interface EducationUserService : UserService

/*
 * Keeps the List<CentreTeacher> element type visible to Gson despite erasure.
 */
package renlabex.data.persistence.database

import com.google.gson.reflect.TypeToken
import renlabex.data.api.entity.CentreTeacher

class CentreTeacherListType : TypeToken<List<CentreTeacher>>()

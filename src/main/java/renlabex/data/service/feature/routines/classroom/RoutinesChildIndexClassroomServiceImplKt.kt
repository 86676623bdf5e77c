package renlabex.data.service.feature.routines.classroom

package renlabex.data.service.feature.classroom.select

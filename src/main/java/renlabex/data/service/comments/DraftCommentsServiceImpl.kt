package renlabex.data.service.comments

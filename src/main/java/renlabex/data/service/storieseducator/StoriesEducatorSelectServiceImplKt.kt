package renlabex.data.service.storieseducator

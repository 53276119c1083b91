package com.gardavio.artos.milchat.service.map.offline

class SaveMapFileWorker

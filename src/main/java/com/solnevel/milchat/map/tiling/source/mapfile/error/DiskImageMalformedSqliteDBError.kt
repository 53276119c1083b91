package com.solnevel.milchat.map.tiling.source.mapfile.error

/** An offline map's SQLite file is malformed. */
class DiskImageMalformedSqliteDBError : Exception("The offline map's SQLite file is malformed")

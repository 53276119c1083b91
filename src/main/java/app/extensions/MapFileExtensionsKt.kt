package app.extensions

/**
 * Checks if the file name ends with the elevation file extension.
 *
 * @return True if the file name ends with the elevation file extension, false otherwise.
 */
fun String.isElevationFile(): Boolean {
    return endsWith(".elev.zip") or endsWith(".elev")
}

/**
 * Checks if the file name ends with the mbtiles file extension.
 *
 * @return True if the file name ends with the mbtiles file extension, false otherwise.
 */
fun String.isMbtilesFile(): Boolean {
    return endsWith(".mbtiles")
}

/**
 * Checks if the file name ends with the map file extension.
 *
 * @return True if the file name ends with the map file extension, false otherwise.
 */
fun String.isMapFile(): Boolean {
    return endsWith(".map")
}

/**
 * Checks if the file name ends with the sqlitedb file extension.
 *
 * @return True if the file name ends with the sqlitedb file extension, false otherwise.
 */
fun String.isSqliteFile(): Boolean {
    return endsWith(".sqlitedb")
}

/**
 * Checks if the file name ends with the map file, sqlitedb file or mbtiles file extension.
 *
 * @return True if the file name ends with the map file, sqlitedb file or mbtiles file extension, false otherwise.
 */
fun String.isMapContainerFile(): Boolean {
    return endsWith(".sqlitedb") or endsWith(".map") or endsWith(".mbtiles")
}

/**
 * Removes common file extensions (map, sqlitedb, elev, zip, mbtiles) from the string.
 *
 * @return The file name without extensions.
 */
fun String.stripMapExtension(): String {
    return this.replace(".map", "")
        .replace(".sqlitedb", "")
        .replace(".elev", "")
        .replace(".zip", "")
        .replace(".mbtiles", "")
}

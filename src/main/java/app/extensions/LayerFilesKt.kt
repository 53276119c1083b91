package app.extensions

import com.gardavio.artos.milchat.model.map.layer.port.LayerFileType

/**
 * Converts a file name (without extension) to a file name with a layer extension.
 *
 * @return The file name with the layer extension.
 */
fun String.toLayerFileName(): String {
    return "$this${LAYER_EXTENSION}"
}

/**
 * Determines the layer type (Ukrop, Scene, CSV, Milchat, KMZ or KML) from the file name's extension.
 *
 * @return The file type or null if the file name does not match any of the supported types.
 */
fun String.toLayerFileType(): LayerFileType? {
    return when {
        isUkropFile() -> LayerFileType.UKROP
        isSceneFile() -> LayerFileType.SCENE
        isCsvFile() -> LayerFileType.CSV
        isLayerFile() -> LayerFileType.MILCHAT
        isKmzFile() -> LayerFileType.KMZ
        isKmlFile() -> LayerFileType.KML
        else -> null
    }
}

/**
 * Checks if the file name ends with the ukrop file extension.
 *
 * @return True if the file name ends with the ukrop file extension, false otherwise.
 */
const val UKROP_FILE_EXTENSION = ".ukrop"
fun String.isUkropFile(): Boolean {
    return endsWith(UKROP_FILE_EXTENSION)
}

/**
 * Checks if the file name ends with the scene file extension.
 *
 * @return True if the file name ends with the scene file extension, false otherwise.
 */
const val SCENE_FILE_EXTENSION = ".scene"
fun String.isSceneFile(): Boolean {
    return endsWith(SCENE_FILE_EXTENSION)
}

/**
 * Checks if the file name ends with the csv file extension.
 *
 * @return True if the file name ends with the csv file extension, false otherwise.
 */
const val CSV_FILE_EXTENSION = ".csv"
fun String.isCsvFile(): Boolean {
    return endsWith(CSV_FILE_EXTENSION)
}

/**
 * Checks if the file name ends with the kmz file extension.
 *
 * @return True if the file name ends with the kmz file extension, false otherwise.
 */
const val KMZ_FILE_EXTENSION = ".kmz"
fun String.isKmzFile(): Boolean {
    return endsWith(KMZ_FILE_EXTENSION)
}

/**
 * Checks if the file name ends with the kml file extension.
 *
 * @return True if the file name ends with the kml file extension, false otherwise.
 */
const val KML_FILE_EXTENSION = ".kml"
fun String.isKmlFile(): Boolean {
    return endsWith(KML_FILE_EXTENSION)
}

/**
 * Checks if the file name ends with the layer file extension.
 *
 * @return True if the file name ends with the layer file extension, false otherwise.
 */
const val LAYER_EXTENSION = ".layer"
fun String.isLayerFile(): Boolean {
    return endsWith(LAYER_EXTENSION)
}

/**
 * Removes all supported file extensions from the file name.
 *
 * @return The file name without any supported file extensions.
 */
fun String.stripLayerExtension(): String {
    return this.replace(LAYER_EXTENSION, "")
        .replace(UKROP_FILE_EXTENSION, "")
        .replace(CSV_FILE_EXTENSION, "")
        .replace(KMZ_FILE_EXTENSION, "")
        .replace(SCENE_FILE_EXTENSION, "")
        .replace(KML_FILE_EXTENSION, "")
}

/*
 * Carries a file's name and size, each null when unknown.
 */
package app.extensions

data class FileInfo(val name: String?, val size: Long?) {
    override fun toString(): String {
        return "FileInfoData(name=$name, size=$size)"
    }
}

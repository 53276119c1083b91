/*
 * Packs a layer into a KMZ zip holding a doc.kml and a files folder of PNG symbol icons. writeTo
 * first stages both under the app cache directory, writeKml fills them, and only then are they
 * streamed into the zip. Each object gets one UUID that links its Style id, its Placemark
 * styleUrl, its icon href and its PNG file name, so all four must build names from the same id.
 * The staging paths are fixed, so one export must finish before another starts.
 */
package app.export

import android.content.Context
import android.graphics.Bitmap
import app.cache2.FileUtils
import app.extensions.saveBitmap
import e9.SymbolImageCache
import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto
import com.gardavio.artos.milchat.model.map.`object`.MilSymbol
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.OutputStream
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.xmlpull.v1.XmlPullParserFactory
import org.xmlpull.v1.XmlSerializer

class KmzWriter(
    private val context: Context,
    private val outputStream: OutputStream
) {

    /**
     * Staging folder under the cache directory that holds doc.kml and the icon folder during an
     * export.
     */
    private val directoryName = "KMLs"
    private val docFileName = "doc.kml"
    /**
     * This name is used for the icon folder on disk and inside the zip, so hrefs like
     * files/<id>.png resolve within the archive.
     */
    private val filesDirName = "files"
    private val numberFormat = DecimalFormat("#.#######")
        .apply { roundingMode = RoundingMode.HALF_UP }

    fun writeTo(layerDto: LayerFilePortedDto) {
        val docFile = createDocFile()
        val filesDir = createFilesDir()

        writeKml(layerDto, docFile, filesDir)

        val zipOutputStream = ZipOutputStream(outputStream)
        zipOutputStream.putNextEntry(ZipEntry(docFileName))
        // doc.kml is added as the first entry, ahead of the icons.
        zipOutputStream.write(docFile.readBytes())
        zipOutputStream.closeEntry()

        // Only files present in filesDir are packed. An object whose bitmap was missing gets no
        // PNG entry, even though its style still names one.
        filesDir.listFiles()?.forEach { file ->
            zipOutputStream.putNextEntry(ZipEntry("$filesDirName/${file.name}"))
            file.inputStream().use { inputStream ->
                inputStream.copyTo(zipOutputStream)
            }
            zipOutputStream.closeEntry()
        }
        // Closing the zip writes its central directory and also closes the caller's stream.
        zipOutputStream.close()
    }

    private fun writeKml(
        dto: LayerFilePortedDto,
        docFile: File,
        filesDir: File
    ) {
        val serializer = XmlPullParserFactory.newInstance().newSerializer()
        val writer = BufferedWriter(FileWriter(docFile))
        serializer.setOutput(writer)
        serializer.startDocument(Charsets.UTF_8.name(), true)
        serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true)

        serializer.startTag("", "kml")
        serializer.attribute("", "xmlns", "http://www.opengis.net/kml/2.2")

        serializer.startTag("", "Document")

        writeDocumentInfo(serializer, dto)

        val objectIds = arrayListOf<String>()
        dto.objects?.forEach {
            val id = UUID.randomUUID().toString()
            objectIds.add(id)
        }

        // All styles are written before any Placemark, inside Document. Each placemark refers back
        // to its style through #<id>-style.
        dto.objects?.forEachIndexed { index, objectDto ->
            writeStyle(
                serializer,
                objectIds[index]
            )
        }

        dto.objects?.forEachIndexed { index, objectDto ->
            writePlacemark(
                serializer,
                objectDto,
                objectIds[index]
            )
        }

        // The icons are written to disk after the XML is built. The KML stores only their paths,
        // so this order does not change the document.
        dto.objects?.forEachIndexed { index, objectDto ->
            writeIconPng(
                filesDir,
                objectDto.sidc,
                objectIds[index]
            )
        }

        serializer.endTag("", "Document")

        serializer.endTag("", "kml")
        serializer.endDocument()
        // Closing flushes the buffered text into docFile, which writeTo then reads back with
        // readBytes.
        writer.close()
    }

    private fun createDocFile(): File {
        val dir = FileUtils.getOrCreateDir(context.cacheDir, directoryName)
        val docFile = File(dir, docFileName)

        // Any earlier doc.kml is removed, so createNewFile starts from an empty file.
        if (docFile.exists()) {
            docFile.delete()
        }

        docFile.createNewFile()

        return docFile
    }

    private fun createFilesDir(): File {
        val dir = FileUtils.getOrCreateDir(context.cacheDir, directoryName)
        val filesDir = File(dir, filesDirName)

        // writeTo zips every file in this folder, so PNGs left from an earlier export would be
        // packed too unless the folder is cleared here.
        if (filesDir.exists()) {
            filesDir.deleteRecursively()
        }

        filesDir.mkdir()

        return filesDir
    }

    private fun writeIconPng(
        filesDir: File,
        sidc: String,
        id: String
    ) {
        // No PNG is written when the cache returns no bitmap for the symbol.
        val bitmap = SymbolImageCache.getBitmap(MilSymbol.get(sidc))
        if (bitmap != null) {
            val iconFile = File(filesDir, "$id.png")
            iconFile.saveBitmap(bitmap, Bitmap.CompressFormat.PNG)
        }
    }

    private fun writeDocumentInfo(
        serializer: XmlSerializer, dto: LayerFilePortedDto
    ) {
        serializer.startTag("", "name")
        serializer.text(dto.title)
        serializer.endTag("", "name")
        serializer.startTag("", "description")
        serializer.text(dto.description)
        serializer.endTag("", "description")
    }

    private fun writePlacemark(
        serializer: XmlSerializer,
        dto: ObjectFilePortedDto,
        id: String
    ) {
        serializer.startTag("", "Placemark")
        serializer.attribute("", "id", id)

        serializer.startTag("", "name")
        serializer.text(dto.title)
        serializer.endTag("", "name")

        serializer.startTag("", "visibility")
        serializer.text("1")
        serializer.endTag("", "visibility")

        serializer.startTag("", "description")
        serializer.text(dto.notes ?: "")
        serializer.endTag("", "description")

        serializer.startTag("", "sidc")
        serializer.text(dto.sidc)
        serializer.endTag("", "sidc")

        serializer.startTag("", "styleUrl")
        // Fragment reference to the Style that writeStyle wrote with the same id.
        serializer.text("#$id-style")
        serializer.endTag("", "styleUrl")

        serializer.startTag("", "Point")
        serializer.startTag("", "coordinates")
        serializer.text(formatCoordinates(dto.latitude, dto.longitude))
        serializer.endTag("", "coordinates")
        serializer.endTag("", "Point")

        serializer.endTag("", "Placemark")
    }

    private fun formatCoordinates(
        latitude: Double,
        longitude: Double
    ): String {
        // Longitude comes first, then latitude, as KML expects, and any locale decimal comma
        // becomes a dot, giving for example 30.5,50.4.
        val lonStr = numberFormat.format(longitude).replace(',', '.')
        val latStr = numberFormat.format(latitude).replace(',', '.')
        return "$lonStr,$latStr"
    }

    private fun writeStyle(
        serializer: XmlSerializer, id: String
    ) {
        serializer.startTag("", "Style")
        serializer.attribute("", "id", "$id-style")

        serializer.startTag("", "IconStyle")

        serializer.startTag("", "scale")
        serializer.text("1.3")
        serializer.endTag("", "scale")

        serializer.startTag("", "heading")
        serializer.text("0.0")
        serializer.endTag("", "heading")

        serializer.startTag("", "Icon")
        serializer.startTag("", "href")
        // Relative path inside the KMZ. It matches the zip entry name files/<id>.png that writeTo
        // builds from the file writeIconPng saved.
        serializer.text("$filesDirName/$id.png")
        serializer.endTag("", "href")
        serializer.endTag("", "Icon")

        serializer.endTag("", "IconStyle")

        serializer.endTag("", "Style")
    }
}

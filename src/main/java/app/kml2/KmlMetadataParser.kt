package app.kml2

import app.kml.KmlDocumentMeta
import app.analytics2.Logger as AppLog
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory

object KmlMetadataParser {

    /**
     * Parses KML file metadata, returning the Name and/or Description fields
     */
    fun parseMetadata(file: File): KmlDocumentMeta {
        return try {
            val factory = DocumentBuilderFactory.newInstance()
            // Reject DOCTYPE declarations so external entities are never resolved
            runCatching { factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true) }
            // If the parser rejects that feature, runCatching swallows the failure and parsing
            // goes on with DOCTYPE allowed.
            val builder = factory.newDocumentBuilder()

            val document = builder.parse(file)
            // Merges adjacent text nodes so textContent is read whole.
            document.documentElement.normalize()

            // Get the Name and Description tags (if they exist)
            val name = document.getElementsByTagName("name").item(0)?.textContent?.trim()
            val description = document.getElementsByTagName("description").item(0)?.textContent?.trim()

            KmlDocumentMeta(name = name, description = description)
        } catch (e: Exception) {
            AppLog.error(e, "Error parsing KML metadata")
            KmlDocumentMeta(null, null)
        }
    }
}

package com.gardavio.artos.milchat.util.files.gpx.writer

import com.gardavio.artos.milchat.util.files.gpx.writer.xml.XmlNode
import io.reactivex.Observable
import org.xmlpull.v1.XmlSerializer

/**
 * Metadata for a Gpx
 *
 * @property name The name of the gpx.
 * @property description A description of the contents of the GPX file.
 * @property author The person or organization who created the GPX file.
 * @property copyright Copyright and license information governing use of the file.
 * @property link URLs associated with the location described in the file.
 * @property time The creation date of the file.
 * @property keywords Keywords associated with the file.
 * @property bounds Minimum and maximum coordinates which describe the extent of the coordinates in the file.
 * @property extensions Extensions can be used to extend this element.
 */
data class Metadata(
    private val name: String? = null,
    private val description: String? = null,
    private val author: String? = null,
    private val copyright: String? = null,
    private val link: String? = null,
    private val time: String? = null,
    private val keywords: String? = null,
    private val bounds: String? = null,
    private val extensions: GpxExtensions? = null
) : XmlNode {

    companion object

    /**
     * Decides whether a metadata element is written at all.
     */
    private fun hasAnyField(): Boolean {
        return name != null || description != null || author != null || copyright != null || link != null ||
                time != null || keywords != null || bounds != null || extensions != null
    }

    /**
     * Children follow the order the GPX schema sets for metadata (name, desc, author, …,
     * extensions); keep that order when adding fields.
     */
    override fun toXml(): Observable<(XmlSerializer) -> Unit> {
        return when (hasAnyField()) {
            true -> {
                // Zero, negative, NaN and infinite widths fail this check and become null, so they
                // are treated like any other absent field.
                val floatAllowedLineWidth = extensions?.lineWidth?.takeIf { it <= Float.MAX_VALUE && it > 0 }
                element(
                    "metadata",
                    "name".textElement(name),
                    "desc".textElement(description),
                    "author".textElement(author),
                    "copyright".textElement(copyright),
                    "link".textElement(link),
                    "time".textElement(time),
                    "keywords".textElement(keywords),
                    "bounds".textElement(bounds),
                    element(
                        "extensions",
                        "color".textElement(extensions?.color),
                        "fullTime".textElement(extensions?.fullTime),
                        "lineWidth".textElement(floatAllowedLineWidth?.toString())
                    )
                )
            }
            // With every field null, no actions are emitted, so no empty metadata element appears.
            false -> Observable.empty()
        }
    }
}

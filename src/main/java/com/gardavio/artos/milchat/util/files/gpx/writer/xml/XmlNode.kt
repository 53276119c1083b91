package com.gardavio.artos.milchat.util.files.gpx.writer.xml

import io.reactivex.Observable
import org.xmlpull.v1.XmlSerializer

/**
 * A part of a GPX document that emits, in document order, the serializer calls writing it.
 */
interface XmlNode {

    fun toXml(): Observable<(XmlSerializer) -> Unit>

    /** Start tag, then [children] in order (attributes first), then end tag. */
    fun element(name: String, vararg children: Observable<(XmlSerializer) -> Unit>): Observable<(XmlSerializer) -> Unit> =
        Observable.concat(
            listOf(Observable.just<(XmlSerializer) -> Unit> { it.startTag(null, name) }) +
                children +
                Observable.just<(XmlSerializer) -> Unit> { it.endTag(null, name) }
        )

    fun text(value: String): Observable<(XmlSerializer) -> Unit> =
        Observable.just { it.text(value) }

    /** An element holding [value] as text; nothing when [value] is null. */
    fun String.textElement(value: String?): Observable<(XmlSerializer) -> Unit> =
        value?.let { element(this, text(it)) } ?: Observable.empty()

    /** An attribute of the enclosing element, as lat and lon are on a GPX point. */
    fun String.numberElement(value: String): Observable<(XmlSerializer) -> Unit> {
        val name = this
        return Observable.just { it.attribute(null, name, value) }
    }
}

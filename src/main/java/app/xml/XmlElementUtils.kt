package app.xml

import javax.xml.stream.XMLStreamException
import javax.xml.stream.XMLStreamWriter
import org.w3c.dom.Node
import org.w3c.dom.NodeList

object XmlElementUtils {

    /* -------------------------------------------------------------------------- */
    /*  XmlStreamWriter helpers — DSL style                                      */
    /* -------------------------------------------------------------------------- */

    @Throws(XMLStreamException::class)
    inline fun XMLStreamWriter.writeRoot(body: XMLStreamWriter.() -> Unit): XMLStreamWriter {
        // writeEndDocument also closes any start tags the body left open.
        writeStartDocument()
        body()
        writeEndDocument()
        return this
    }

    fun XMLStreamWriter.writeElement(
        name: String,
        body: XMLStreamWriter.() -> Unit
    ): XMLStreamWriter {
        // The start tag stays open while body runs, so body must write attributes before any text or
        // child element.
        writeStartElement(name)
        body()
        writeEndElement()
        return this
    }

    /**
     * Only valid right after a start tag, before any content is written.
     */
    fun XMLStreamWriter.attribute(name: String, value: String) {
        this.writeAttribute(name, value)
    }

    fun XMLStreamWriter.writeTextElement(name: String, text: String) {
        writeElement(name) { writeCharacters(text) }
    }

    /* -------------------------------------------------------------------------- */
    /*  DOM Node helpers — functional style                                       */
    /* -------------------------------------------------------------------------- */

    fun NodeList.toNodeList(): List<Node> = (0 until length).map { item(it) }

    /**
     * Compares nodeName exactly, prefix included; text nodes are named "#text" and so never match an
     * element name.
     */
    fun NodeList.filterByName(name: String): List<Node> =
        toNodeList().filter { it.nodeName == name }

    fun NodeList.firstNamedNode(name: String): Node? =
        filterByName(name).firstOrNull()

    /** Returns the value of the named attribute, or an empty string if it has no value. */
    fun Node.getAttribute(name: String): String =
        attributes.getNamedItem(name)?.nodeValue ?: ""

    /**
     * A missing or non-numeric value gives 0.0, which cannot be told apart from a real zero.
     */
    fun Node.getDoubleAttribute(name: String): Double =
        attributes.getNamedItem(name).nodeValue.toDoubleOrNull() ?: 0.0

    /** Finds the first child node with the given name. */
    fun Node.getChildElement(name: String): Node? =
        childNodes.firstNamedNode(name)

    /** Finds all child nodes with the given name. */
    fun Node.getChildElements(name: String): List<Node> =
        childNodes.filterByName(name)
}

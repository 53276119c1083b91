/*
 * Contract for turning a whole GpxFile into its text form.
 */
package app.xml

import app.gpx.GpxFile

interface GpxSerializer {
    fun serialize(gpxFile: GpxFile): String
}

// Stand-in for the media data source of the video transcoding library that AttachmentCompressor
// calls (no registry serves it): the video file the encoder reads.
package datasource

import java.io.File

class FileDataSource(val file: File)

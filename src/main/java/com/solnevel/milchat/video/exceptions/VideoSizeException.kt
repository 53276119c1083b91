/*
 * IOException subtype, so IOException handlers catch it; message may be null.
 */
package com.solnevel.milchat.video.exceptions

import java.io.IOException

class VideoSizeException(message: String?) : IOException(message)

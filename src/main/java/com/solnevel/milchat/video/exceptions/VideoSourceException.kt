/*
 * Checked exception with a nullable message and an optional nullable cause.
 */
package com.solnevel.milchat.video.exceptions

class VideoSourceException : Exception {
    constructor(message: String?) : super(message)
    constructor(message: String?, ex: Exception?) : super(message, ex)
}

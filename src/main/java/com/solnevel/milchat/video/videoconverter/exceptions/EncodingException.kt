/*
 * Checked exception whose second constructor also keeps a nullable cause.
 */
package com.solnevel.milchat.video.videoconverter.exceptions

class EncodingException : Exception {
    constructor(message: String?) : super(message)
    constructor(message: String?, ex: Exception?) : super(message, ex)
}

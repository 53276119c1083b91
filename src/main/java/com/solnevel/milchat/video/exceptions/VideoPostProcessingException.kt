/*
 * Unchecked exception that carries neither a message nor a cause.
 */
package com.solnevel.milchat.video.exceptions

class VideoPostProcessingException : RuntimeException()

package com.gardavio.artos.milchat.util.files.gpx.parser

/** Thrown when a document read as GPX has no gpx root element. */
class GPXDocumentException : Exception("Not a GPX document")

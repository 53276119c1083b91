package com.tonyodev.fetch2core

import java.io.Serializable

/**
 * Key-value data a caller attaches to a download.
 */
class Extras : Serializable

package com.tonyodev.fetch2core

/**
 * One part of a download fetched on its own.
 */
interface DownloadBlock

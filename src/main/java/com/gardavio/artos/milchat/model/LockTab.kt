/*
 * Lock screen tabs for entering a CODE or a PASSWORD.
 */
package com.gardavio.artos.milchat.model

enum class LockTab { CODE, PASSWORD }

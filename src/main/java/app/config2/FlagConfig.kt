/*
 * Config carrying a single enabled flag, true unless given otherwise.
 */
package app.config2

import app.config.Config

class FlagConfig(
        private val enabled: Boolean = true
) : Config

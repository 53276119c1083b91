/*
 * Declares an empty presenter class, with no members and no constructor parameters.
 */
package com.gardavio.artos.milchat.flow.settings.tools

class ToolsSettingsPresenter

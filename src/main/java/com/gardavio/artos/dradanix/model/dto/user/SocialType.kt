/*
 * Lists three social providers as plain enum constants.
 */
package com.gardavio.artos.dradanix.model.dto.user

enum class SocialType {
	GOOGLE,
	FACEBOOK,
	TWITTER
}

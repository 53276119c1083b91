/*
 * Holds length and pattern rules for user input, password strength grading, tolerant number
 * parsing and the display label for chat and layer members. Every check is a stateless function
 * over the constants above it. isPasswordAcceptable builds on evaluatePasswordStrength, and both
 * display-name methods share one rule over ContactRepository.getDisplayName.
 */
package app.analytics2

import app.contacts2.ContactRepository
import android.util.Patterns
import com.gardavio.artos.milchat.data.db.entity.chat.Member
import com.gardavio.artos.milchat.data.db.entity.map.layer.LayerMember

object InputValidator {

    val minNameLength = 2
    val minTitleLength = 2
    val maxTitleLength = 35
    val maxNoteLength = 200

    private val maxUsernameLength = 35
    private val maxDisplayNameLength = 35
    private val maxAliasLength = 35

    val minPasswordLength = 6

    private val minEmailLength = 5
    private val maxEmailLength = 128
    private val maxDescriptionLength = 126

    private val minTextLength = 1
    private val minLoginLength = 6
    val minCount = 0

    private val userIdPattern = "[a-z0-9]*".toRegex()
    private val userIdLength = 8
    private val minUserIdLength = 8
    private val minPhoneLength = 13
    private val maxPhoneLength = 14

    private val lowPasswordPattern =
        "(([aA-zZ0-9#\$%&'()_!@^*~+\\-=?:;\"/\\[\\]<>|{}.,]){6,35})".toRegex()

    private val mediumPasswordPattern =
        "^(((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])).{7,35})|(((?=.*[a-z])(?=.*\\d)(?=.*[#\$%&'()_!@^*~+\\-=?:;\"/\\[\\]<>|{}.,])).{7,35})|(((?=.*[A-Z])(?=.*[a-z])(?=.*[#\$%&'()_!@^*~+\\-=?:;\"/\\[\\]<>|{}.,])).{7,35})|(((?=.*[A-Z])(?=.*\\d)(?=.*[#\$%&'()_!@^*~+\\-=?:;\"/\\[\\]<>|{}.,])).{7,35})$".toRegex()

    private val highPasswordPattern =
        "^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[#\$%&'()_!@^*~+\\-=?:;\"/\\[\\]<>|{}.,]).{10,35}$".toRegex()

    private val loginPattern = "[aA-zZ0-9]{3,35}".toRegex()

    enum class PasswordStrength {
        NOT_VALID, LOW, MEDIUM, HIGH, STUPID
    }

    fun isValidName(name: String): Boolean {
        val length = name.trim().length
        // The trimmed length must be 2..35, so "  a " trims to 1 and fails.
        return length in minNameLength..maxDisplayNameLength
    }

    fun isValidTitle(title: String): Boolean {
        // True when at least one non-whitespace character remains after trimming.
        return title.trim().length >= minTextLength
    }

    fun isNonEmptyTitle(title: String): Boolean {
        // True when the trimmed title is shorter than minTitleLength, e.g. " x " gives 1 < 2.
        return title.trim().length < minTitleLength
    }

    fun isValidEmail(email: String): Boolean {
        // The length counts characters other than ' ' and must be 5..128.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches() &&
                email.countNonSpaceChars() in minEmailLength..maxEmailLength
    }

    /**
     * Null, blank and out-of-range input all give false; "42" gives true, and " 42" gives false
     * because toLong rejects spaces.
     */
    fun isLongNumber(text: String?): Boolean =
        if (text == null) {
            false
        } else try {
            text.toLong()
            true
        } catch (e: NumberFormatException) {
            false
        }

    fun isValidDescription(description: String): Boolean {
        return description.trim().length <= maxDescriptionLength
    }

    fun isValidUsername(username: String): Boolean {
        val length = username.trim().length
        return length in minNameLength..maxUsernameLength
    }

    fun isValidUserId(userId: String): Boolean {
        // Needs exactly 8 characters, each a lowercase ASCII letter or digit: "ab12cd34" passes
        // and "AB12cd34" fails.
        return userId.matches(userIdPattern) && (userId.length == userIdLength)
    }

    fun isValidUsernameLength(username: String): Boolean {
        return username.trim().length <= maxUsernameLength
    }

    val maxNameLength: Int
        get() = maxAliasLength

    fun isValidLogin(login: String): Boolean {
        // Whole-string match of 3..35 characters from the pattern's class.
        return login.matches(loginPattern)
    }

    /**
     * Falls back to the username when the contact name is empty or equals the member id; otherwise
     * it shows both, e.g. "Boss (user42)".
     */
    fun memberDisplayName(member: Member?): String {
        if (member == null) return ""

        val userName = member.username
        val displayName = ContactRepository.getDisplayName(member.id)

        return if (displayName.isEmpty()) {
            userName
        } else if (displayName != member.id) {
            "$displayName ($userName)"
        } else {
            userName
        }
    }

    /**
     * Same rule as memberDisplayName.
     */
    fun layerMemberDisplayName(member: LayerMember?): String {
        if (member == null) return ""

        val userName = member.username
        val displayName = ContactRepository
            .getDisplayName(member.id)

        return if (displayName.isEmpty()) {
            userName
        } else if (displayName != member.id) {
            "$displayName ($userName)"
        } else {
            userName
        }
    }

    /**
     * LOW, MEDIUM and HIGH are accepted, while STUPID and NOT_VALID are rejected.
     */
    fun isPasswordAcceptable(password: String): Boolean {
        val passwordStrength = evaluatePasswordStrength(password)
        return passwordStrength != PasswordStrength.NOT_VALID &&
                passwordStrength != PasswordStrength.STUPID
    }

    /**
     * Null reaches the elvis and a non-numeric string reaches the catch, so both give default; "7"
     * gives 7.
     */
    fun parseIntOrDefault(str: String?, default: Int): Int =
        try {
            str?.toInt()
        } catch (e: NumberFormatException) {
            default
        }
            ?: default

    fun parseLongOrDefault(str: String?, default: Long = 0): Long =
        try {
            str?.toLong()
        } catch (e: NumberFormatException) {
            default
        }
            ?: default

    /**
     * Declared inside the object, so callers need InputValidator in scope, e.g.
     * with(InputValidator) { s.stripWhitespace() }. Drops every char whose isWhitespace is true,
     * including tabs and newlines.
     */
    fun String.stripWhitespace(): String {
        val sb = StringBuilder()

        for (i in indices) {
            val ch = get(i)
            val isWhitespace = ch.isWhitespace()

            if (!isWhitespace) {
                sb.append(ch)
            }
        }

        return sb.toString()
    }

    /**
     * Patterns are tried strongest first because a stronger password also matches the weaker ones.
     * "Abcdef1!xy" has all four classes in 10 chars, giving HIGH. "Abcdef1" gives MEDIUM and
     * "abcdef" gives LOW. "abc de" has a space outside the allowed class but is 6 chars long,
     * giving STUPID.
     */
    fun evaluatePasswordStrength(password: String): PasswordStrength = when {
        highPasswordPattern.matches(password) -> PasswordStrength.HIGH
        mediumPasswordPattern.matches(password) -> PasswordStrength.MEDIUM
        lowPasswordPattern.matches(password) -> PasswordStrength.LOW
        password.length >= minPasswordLength -> PasswordStrength.STUPID
        else -> PasswordStrength.NOT_VALID
    }
}

/*
 * Tests ConfigurationHolder and ConfigurationFacade over the "MIL_CHAT" shared preferences. The
 * first test covers per-user accounts, tokens and blocking, which must survive a new holder over
 * the same file. The second covers server settings replaced by URL across all users on them. The
 * third covers the facade handing tokens between its store and the process-wide
 * DradaNixTokenHolder.
 */
package app.shared

import android.content.Context
import com.gardavio.artos.dradanix.model.DradaNixToken
import com.gardavio.artos.dradanix.model.dto.ServerSettingsDto
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import app.config.DradaNixTokenHolder
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.ServerConfig

@RunWith(RobolectricTestRunner::class)
class ConfigurationHolderTest {

    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MIL_CHAT", Context.MODE_PRIVATE)

    /**
     * Builds a user whose id also appears in the email and in the call name "call-<id>", so each
     * call name shows which account it came from.
     */
    private fun user(id: String) = UserReferenceWithEmailDTO("$id@mail", id, "call-$id", false, id)

    @Test
    fun accountsSurviveARestartAndSignOutLeavesTheOthers() {
        val holder = ConfigurationHolder(prefs)
        // Setting boris after anna makes him current, so setCallname below changes only his
        // account.
        holder.setUser(user("anna"))
        holder.setUserToken("anna", DradaNixToken("a-token"))
        holder.setUser(user("boris"))
        holder.setCallname("Bear")
        // A blocked account stays in getUserIds but is left out of getUserAccounts.
        holder.setUserBlocked("anna")

        // A second holder over the same preferences stands for an app restart, so everything
        // asserted below was read back from storage.
        val restarted = ConfigurationHolder(prefs)
        assertEquals("boris", restarted.getCurrentUserId())
        assertEquals("Bear", restarted.getUserAccount("boris").userInfo.callName)
        assertEquals("call-anna", restarted.getUserAccount("anna").userInfo.callName)
        assertEquals("a-token", restarted.getUserToken("anna")!!.accessToken)
        assertEquals(listOf("boris"), restarted.getUserAccounts().map { it.userInfo.usernameId })

        // resetPreferences clears the current user to an empty id and drops the token; removing
        // boris then leaves only anna's id.
        restarted.resetPreferences()
        restarted.removeUserFromContacts("boris")
        assertEquals("", restarted.getCurrentUserId())
        assertEquals(listOf("anna"), restarted.getUserIds())
        assertNull(restarted.token)
    }

    @Test
    fun editedServerMovesEveryUserOnIt() {
        val holder = ConfigurationHolder(prefs)
        val old = ServerSettingsDto("Work", "https://old.example", "wss://old.example/ws")
        val other = ServerSettingsDto("Home", "https://home.example", "wss://home.example/ws")
        holder.setServerSettings("anna", old)
        holder.setServerSettings("boris", old)
        holder.setServerSettings("clara", other)

        val edited = old.copy(url = "https://new.example")
        // Every user whose settings have the old URL moves to the edited entry. clara, on another
        // URL, keeps hers, and the list holds no duplicate.
        holder.replaceServerSettings(old.url, edited)

        assertEquals(edited, holder.getServerSettings("boris"))
        assertEquals(other, holder.getServerSettings("clara"))
        assertEquals(setOf(edited, other), holder.getServerSettingsList().toSet())
        assertTrue(!holder.hasServerSettings("dora"))
    }

    @Test
    fun switchingAccountsHandsOverTheStoredTokenAndServer() {
        val facade = ConfigurationFacade(CurrentUserHolder(), ConfigurationHolder(prefs))
        // A user with nothing stored gets the default settings.
        assertEquals(ServerConfig.defaultSettings, facade.getServerSettings("anna"))
        val work = ServerSettingsDto("Work", "https://work.example", "wss://work.example/ws")
        facade.setServerSettings("anna", work)
        assertEquals(work, facade.getServerSettings("anna"))

        facade.setUserToken("anna", DradaNixToken("anna-token"))
        // Removing the stored token leaves the in-memory holder untouched, so the facade still
        // returns anna's token.
        facade.removeUserToken("anna")
        assertEquals("anna-token", DradaNixTokenHolder.getToken()!!.accessToken)
        assertEquals("anna-token", facade.dradaNixToken.accessToken)

        DradaNixTokenHolder.setToken(DradaNixToken(""))
        // setDradaNixToken replaces whatever the holder had, and the facade reads the new token
        // back.
        facade.setDradaNixToken(DradaNixToken("stored"))
        assertEquals("stored", facade.dradaNixToken.accessToken)
        // The holder is shared across tests, so it is cleared to keep this token from reaching
        // them.
        DradaNixTokenHolder.setToken(null)
    }
}

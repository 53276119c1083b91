/*
 * Runs the Realm schema migration on a hand-built old schema and checks its last steps. A dynamic
 * realm gets the two classes and two configuration rows, and the migration runs from 113 up to its
 * own schemaVersion inside one transaction. The test then checks the added field and the pin type
 * derived for each row, and checks that a target past the current version is refused.
 */
package app.config

import com.gardavio.artos.milchat.model.PinType
import io.realm.DynamicRealm
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RealmSchemaMigrationTest {

    private val migration = RealmSchemaMigration()

    @Test
    fun lastStepsAddReactionsAndDeriveThePinType() {
        Realm.init(RuntimeEnvironment.getApplication())
        DynamicRealm.getInstance(RealmConfiguration.Builder().name("migration.realm").build()).use { realm ->
            realm.executeTransaction {
                // The old shape is built by hand because a dynamic realm has no model classes to
                // start from.
                realm.schema.create("ChatMessage").addField("uid", String::class.java)
                realm.schema.create("UserConfiguration").addField("pin", String::class.java)
                // One row has a non-empty pin and one has an empty pin, so the assert at the end
                // shows which PinType each of them yields.
                realm.createObject("UserConfiguration").setString("pin", "1234")
                realm.createObject("UserConfiguration").setString("pin", "")

                migration.migrate(realm, 113, migration.schemaVersion)
            }
            assertTrue(realm.schema["ChatMessage"]!!.hasField("reactions"))
            // findAll returns these two rows in the order they were created here, which gives the
            // order of the expected list.
            val types = realm.where("UserConfiguration").findAll().map { PinType.fromOrdinal(it.getInt("pinType")) }
            assertEquals(listOf(PinType.CODE, PinType.NOT_SET), types)

            // This runs outside any transaction, and a target one past schemaVersion must throw
            // IllegalStateException.
            assertThrows(IllegalStateException::class.java) { migration.migrate(realm, migration.schemaVersion, migration.schemaVersion + 1) }
        }
    }
}

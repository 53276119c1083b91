package storage

import com.gardavio.artos.milchat.data.db.entity.chat.audio.InProgressAudio
import io.realm.Realm
import io.realm.RealmList

/**
 * The voice message a chat was recording when it was left (its segment files and seconds), kept
 * in the user's realm under the chat id until it is sent or thrown away.
 */
object AudioSegmentStore {

    fun saveAudio(chatId: Int, segmentPaths: List<String>, duration: Int) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                val audio = InProgressAudio()
                audio.chatId = chatId
                audio.segmentPaths = RealmList<String>().apply { addAll(segmentPaths) }
                audio.duration = duration
                it.insertOrUpdate(audio)
            }
        }
    }

    fun getAudio(chatId: Int): InProgressAudio? = Realm.getDefaultInstance().use { realm ->
        realm.where(InProgressAudio::class.java).equalTo("chatId", chatId).findFirst()
            ?.let { realm.copyFromRealm(it) }
    }

    fun deleteAudio(chatId: Int) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                it.where(InProgressAudio::class.java).equalTo("chatId", chatId).findAll().deleteAllFromRealm()
            }
        }
    }
}

// Stands in for: the account side of the app's REST backend (the server behind base_url): the ID
// verification upload, the friend list by status (the blocked contacts), and deleting an account.
package backend

import java.io.File
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class AccountStore(private val users: UserStore, private val photos: PhotoStore, private val explore: ExploreStore) {
    /** The ID photos each user sent (photo1, and photo2 when given), by uid. */
    val idPhotos = HashMap<String, List<File>>()

    /**
     * POST /api/user/hullo_verify: keeps the photo parts and sets the ID-verification status to 1
     * (pending review). False when no photo1 part was sent.
     */
    @Synchronized
    fun verifyId(caller: Account, parts: List<FormPart>): Boolean {
        val named = parts.filter { it.fileName != null && (it.name == "photo1" || it.name == "photo2") }.sortedBy { it.name }
        if (named.none { it.name == "photo1" }) return false
        idPhotos[caller.profile.uid!!] = named.map { photos.file(photos.keep(it.bytes, it.fileName))!! }
        caller.profile.verifyAccountByHulloStatus = 1
        return true
    }

    /**
     * GET /api/friend?status: the users the caller gave that friend status (4: blocked), as
     * {"data":[users]} with the fields the app's User reads.
     */
    fun friendsByStatus(caller: Account, status: Int): JsonObject {
        val me = caller.profile.uid!!
        val list = users.all().filter { it !== caller && explore.statusOf(me, it.profile.uid!!) == status }.map { account ->
            val profile = account.profile
            JsonObject(
                listOfNotNull(
                    "uid" to JsonPrimitive(profile.uid),
                    "name" to JsonPrimitive(profile.name.orEmpty()),
                    "photo" to JsonPrimitive(profile.photo.orEmpty()),
                    profile.gender?.let { "gender" to JsonPrimitive(it) },
                    "birthday" to JsonPrimitive(profile.birthday.orEmpty()),
                ).toMap()
            )
        }
        return JsonObject(mapOf("data" to JsonArray(list)))
    }

    /** POST /api/me/delete_account: the account and its tokens are gone. */
    fun deleteAccount(caller: Account) = users.remove(caller)
}

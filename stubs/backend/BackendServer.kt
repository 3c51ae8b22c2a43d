// Stands in for: the app's REST backend (the server behind the base_url resource, paths in
// app/remote/ApiService.kt, auth/AuthApi.kt and app/billing2/ReceiptApi.kt). A small HTTP server on
// 127.0.0.1 with in-memory state; it does the work of each endpoint it serves, with the JSON shapes
// of the app's own request and response classes.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.Executors
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.long
import kotlinx.serialization.json.jsonPrimitive
import me.melsavex.data.response.authenticate.CheckPhoneResponse
import me.melsavex.data.response.authenticate.PostAnswerResponse
import me.melsavex.data.response.authenticate.QuestionResponse
import me.melsavex.data.response.authenticate.SignInByFirebaseResponse
import me.melsavex.data.response.authenticate.SignupResponse
import me.melsavex.data.response.authenticate.UploadImageResponse
import me.melsavex.data.response.authenticate.UserApiResponse
import me.melsavex.data.response.BaseResponse
import me.melsavex.data.response.main.ExploreResponse
import me.melsavex.data.response.main.FriendResponse
import me.melsavex.data.response.main.InfoResponse
import me.melsavex.data.response.main.ProfileConfigReponse
import me.melsavex.data.response.main.NewNotificationTokenResponse
import me.melsavex.data.response.main.PhotoResponse
import me.melsavex.data.response.main.WhoLikedResponse
import me.melsavex.data.response.chat.AgoraTokenResponse

/**
 * Usage (a test or the start):
 * ```
 * val backend = BackendServer().start()            // listens on DEFAULT_PORT, the base_url port
 * val token = backend.addUser("Anna", firebaseUid = "uid-anna")
 * ...
 * backend.stop()
 * ```
 * `start(0)` takes a free port; the app is then pointed at [baseUrl] with the Koin property
 * "base_url" (`getKoin().setProperty("base_url", backend.baseUrl)`) before its first REST call.
 */
class BackendServer {
    val users = UserStore()

    /** The stored photos and verification selfies (PhotoStore.kt). */
    val photos = PhotoStore()

    private var server: HttpServer? = null

    /** The port the server listens on (after start). */
    var port: Int = 0
        private set

    val baseUrl: String get() = "http://127.0.0.1:$port/"

    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        explicitNulls = false
        encodeDefaults = true
    }

    fun start(port: Int = DEFAULT_PORT): BackendServer {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                // Headers may already be out; then the client just sees the connection end.
                runCatching { respond(exchange, 500, """{"message":"${e.javaClass.simpleName}"}""") }
            } finally {
                exchange.close()
            }
        }
        http.executor = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "backend-stub").apply { isDaemon = true }
        }
        http.start()
        server = http
        this.port = http.address.port
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /**
     * Adds a signed-up user and returns an access token for that user. [firebaseUid] is the uid of
     * the Firebase user whose ID token signs this user in through /api/user/signin.
     */
    fun addUser(
        name: String,
        phoneNumber: String? = null,
        email: String? = null,
        firebaseUid: String? = null,
        uid: String? = null,
    ): String {
        val account = users.add(name, phoneNumber, email, firebaseUid, uid)
        return users.issueToken(account)
    }

    /** The profile of the user that holds [token], as the API returns it. */
    fun profileOf(token: String): UserApiResponse? = users.byToken(token)?.profile

    /** The questions served and the answers stored per user (QuestionStore.kt). */
    val questions = QuestionStore()

    /** The random matching pairs and the stored likes (MateStore.kt). */
    val mates = MateStore(users)

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path.trimEnd('/')
        val query = parseQuery(exchange.requestURI.rawQuery)
        val bodyBytes = exchange.requestBody.readBytes()
        val body = bodyBytes.toString(Charsets.UTF_8)
        val caller = users.byToken(bearerToken(exchange))

        if (method == "GET" && path.startsWith(PhotoStore.SERVED_PATH)) return servePhoto(exchange, path)
        if (method == "GET" && path.startsWith(FileStore.SERVED_PATH)) return files.serve(exchange, path)
        if (method == "GET" && path == "/api/explore" && "nearby" in query) {
            if (caller == null) return unauthorized(exchange)
            return respondCards(exchange, NearbyStore.nearby(users, caller, query))
        }
        when ("$method $path") {
            "POST /api/user/check" -> {
                // A phone number (type "phone") or a social sign-in's Firebase uid (any other type).
                val request = json.parseToJsonElement(body).jsonObject
                val account = if (request.string("type") == "phone") {
                    request.string("phone_number")?.let { users.byPhone(it) }
                } else {
                    request.string("uid")?.let { users.byFirebaseUid(it) }
                }
                respond(exchange, 200, json.encodeToString(CheckPhoneResponse(account != null)))
            }
            "POST /api/user/signup" -> signUp(exchange, body)
            "POST /api/me/update" -> {
                if (caller == null) return unauthorized(exchange)
                val emailBefore = caller.profile.email
                val error = ProfileUpdate.apply(caller, body, query)
                if (error != null) return respond(exchange, 422, json.encodeToString(mapOf("message" to error)))
                credits.emailUpdated(caller, emailBefore)
                respond(exchange, 200, json.encodeToString(caller.profile))
            }
            "POST /api/user/signin" -> signIn(exchange, body)
            "POST /api/user/logout" -> {
                bearerToken(exchange)?.let { users.revoke(it) }
                respond(exchange, 200, "{}")
            }
            "GET /api/me" -> {
                if (caller == null) return unauthorized(exchange)
                if (caller.isBanned) return respond(exchange, BANNED, """{"message":"account blocked"}""")
                ratings.refreshSteps(caller)
                boosts.refresh(caller)
                credits.refreshDaily(caller)
                respond(exchange, 200, json.encodeToString(caller.profile))
            }
            "GET /api/user" -> {
                if (caller == null) return unauthorized(exchange)
                val account = query["uid"]?.let { users.byUid(it) }
                    ?: return respond(exchange, 404, """{"message":"user not found"}""")
                respond(exchange, 200, json.encodeToString(exploreCard(account.profile)))
            }
            "GET /api/questions" -> {
                if (caller == null) return unauthorized(exchange)
                val signup = query["signup"]?.toIntOrNull() ?: 0
                val list = questions.questions(signup, query["language"])
                respond(exchange, 200, json.encodeToString(QuestionResponse(signup, list)))
            }
            "POST /api/question/answer" -> {
                if (caller == null) return unauthorized(exchange)
                val request = json.parseToJsonElement(body).jsonObject
                val questionId = request.int("question_id")?.toLong()
                val answerIds = runCatching { request["answers"]!!.jsonArray.map { it.jsonPrimitive.long } }.getOrNull()
                if (questionId == null || answerIds == null || !questions.answer(caller, questionId, answerIds)) {
                    return respond(exchange, 422, """{"message":"not an answer to that question"}""")
                }
                respond(exchange, 200, json.encodeToString(PostAnswerResponse(true)))
            }
            "POST /api/friend/mate" -> {
                if (caller == null) return unauthorized(exchange)
                val (mate, percent) = try {
                    mates.mate(caller)
                } catch (refused: MateRefused) {
                    return respond(exchange, refused.status, json.encodeToString(mapOf("message" to refused.message)))
                }
                // The app reads a UserMate: the percent as text and the mate's user fields.
                val user = json.encodeToJsonElement(UserApiResponse.serializer(), mate.profile)
                respond(exchange, 200, JsonObject(mapOf("percent" to JsonPrimitive(percent.toString()), "user" to user)).toString())
            }
            "POST /api/friend/chat/mate" -> {
                if (caller == null) return unauthorized(exchange)
                val group = query["friend_uid"]?.let { mates.chatGroup(caller, it) }
                    ?: return respond(exchange, 404, """{"message":"not your mate"}""")
                respond(exchange, 200, json.encodeToString(mapOf("group_id" to group)))
            }
            "GET /api/explore/who_liked" -> {
                if (caller == null) return unauthorized(exchange)
                // The likes stored for the caller and the likes given on explore cards.
                val me = caller.profile.uid!!
                val likers = (mates.likersOf(me) + users.all().filter { exploreStore.statusOf(it.profile.uid!!, me) == ExploreStore.LIKE }).distinct()
                val limit = query["limit"]?.toIntOrNull()?.takeIf { it > 0 } ?: likers.size.coerceAtLeast(1)
                val page = likers.take(limit).map { exploreCard(it.profile) }
                val pages = (likers.size + limit - 1) / limit
                respond(exchange, 200, json.encodeToString(WhoLikedResponse(page, limit.toString(), pages, likers.size, 1)))
            }
            "POST /api/notification_register" -> {
                if (caller == null) return unauthorized(exchange)
                val request = json.parseToJsonElement(body).jsonObject
                caller.pushTokens += mapOf(
                    "fcm_token" to request.string("fcm_token"),
                    "voip_token" to request.string("voip_token"),
                    "device_name" to request.string("device_name"),
                    "device_uid" to request.string("device_uid"),
                )
                respond(exchange, 200, json.encodeToString(NewNotificationTokenResponse(true)))
            }
            "POST /api/user/config" -> {
                if (caller == null) return unauthorized(exchange)
                query["configs"]?.let { caller.profile.configs = mergeConfigs(caller.profile.configs, it) }
                advanceProfile(caller)
                ratings.refreshSteps(caller)
                respond(exchange, 200, json.encodeToString(caller.profile))
            }
            "POST /api/user/photo_upload" -> {
                if (caller == null) return unauthorized(exchange)
                val part = PhotoStore.parseMultipart(exchange.requestHeaders.getFirst("Content-Type"), bodyBytes)
                    .firstOrNull { it.name == "photo" }
                    ?: return respond(exchange, 422, """{"message":"photo is required"}""")
                val name = photos.keep(part.bytes, part.fileName)
                val photo = photos.addPhoto(caller, name, query["sort"]?.toIntOrNull() ?: 0, baseUrl)
                advanceProfile(caller)
                respond(exchange, 200, json.encodeToString(UploadImageResponse(photo.photoName!!, photo.photoPath!!)))
            }
            "POST /api/file/upload" -> {
                if (caller == null) return unauthorized(exchange)
                val url = files.upload(exchange.requestHeaders.getFirst("Content-Type"), bodyBytes, baseUrl)
                    ?: return respond(exchange, 422, """{"message":"file is required"}""")
                respond(exchange, 200, json.encodeToString(me.melsavex.data.response.chat.UploadFileResponse(url)))
            }
            "POST /api/user/photo_delete" -> {
                if (caller == null) return unauthorized(exchange)
                val id = query["id"]?.toIntOrNull() ?: return respond(exchange, 422, """{"message":"id is required"}""")
                if (!photos.deletePhoto(caller, id)) return respond(exchange, 404, """{"message":"photo not found"}""")
                respond(exchange, 200, """{"status":true}""")
            }
            "POST /api/user/verify" -> {
                if (caller == null) return unauthorized(exchange)
                val part = PhotoStore.parseMultipart(exchange.requestHeaders.getFirst("Content-Type"), bodyBytes)
                    .firstOrNull { it.fileName != null }
                    ?: return respond(exchange, 422, """{"message":"photo is required"}""")
                photos.verifySelfies[caller.profile.uid!!] = photos.file(photos.keep(part.bytes, part.fileName))!!
                // The selfie waits for review: 1 (sent), 2 once a reviewer approves it.
                caller.profile.verifyAccountStatus = 1
                credits.verificationSent(caller)
                advanceProfile(caller)
                respond(exchange, 200, json.encodeToString(caller.profile))
            }
            "GET /api/explore" -> explore(exchange, caller, query)
            "POST /api/friend" -> {
                if (caller == null) return unauthorized(exchange)
                val friendUid = query["friend_uid"]?.takeIf { users.byUid(it) != null }
                    ?: return respond(exchange, 404, """{"message":"user not found"}""")
                val status = query["status"]?.toIntOrNull() ?: return respond(exchange, 422, """{"message":"status is required"}""")
                val matched = exploreStore.setStatus(caller, friendUid, status)
                respond(exchange, 200, json.encodeToString(FriendResponse(true, if (matched) 1 else 0)))
            }
            "POST /api/friend/report" -> {
                if (caller == null) return unauthorized(exchange)
                val friendUid = query["friend_uid"]?.takeIf { users.byUid(it) != null }
                    ?: return respond(exchange, 404, """{"message":"user not found"}""")
                exploreStore.report(caller, friendUid, query["type"].orEmpty())
                respond(exchange, 200, """{"status":true}""")
            }
            "POST /api/receipt/verify/google-play" -> {
                if (caller == null) return unauthorized(exchange)
                val verdict = receipts.verifySubscription(caller, body)
                respond(exchange, verdict.status, verdict.body)
            }
            "POST /api/friend/chat" -> {
                if (caller == null) return unauthorized(exchange)
                val friendUid = query["friend_uid"]?.takeIf { users.byUid(it) != null }
                    ?: return respond(exchange, 404, """{"message":"user not found"}""")
                respond(exchange, 200, """{"group_id":"${exploreStore.openChat(caller, friendUid)}"}""")
            }
            "GET /api/explore/new_user" -> {
                if (caller == null) return unauthorized(exchange)
                respondCards(exchange, NearbyStore.newUsers(users, caller))
            }
            "GET /api/explore/verify" -> {
                if (caller == null) return unauthorized(exchange)
                respondCards(exchange, NearbyStore.verified(users, caller))
            }
            "GET /api/agora/token" -> {
                if (caller == null) return unauthorized(exchange)
                val video = query["video"]?.toIntOrNull() ?: 0
                val token = calls.token(caller, query["type"] ?: "", query["channel"] ?: "", query["receiver"], video)
                    ?: return respond(exchange, 422, """{"message":"type rtc and a channel are required"}""")
                respond(exchange, 200, json.encodeToString(AgoraTokenResponse(token.token, token.uid.toString())))
            }
            "POST /api/user/app_rating", "POST /api/user/page_rating" -> {
                if (caller == null) return unauthorized(exchange)
                ratings.rate(caller, path.substringAfterLast('/'))
                respond(exchange, 200, json.encodeToString(caller.profile))
            }
            "POST /api/user/hullo_verify" -> {
                if (caller == null) return unauthorized(exchange)
                val parts = PhotoStore.parseMultipart(exchange.requestHeaders.getFirst("Content-Type"), bodyBytes)
                if (!accounts.verifyId(caller, parts)) return respond(exchange, 422, """{"message":"photo1 is required"}""")
                respond(exchange, 200, json.encodeToString(caller.profile))
            }
            "GET /api/friend" -> {
                if (caller == null) return unauthorized(exchange)
                val status = query["status"]?.toIntOrNull() ?: return respond(exchange, 422, """{"message":"status is required"}""")
                respond(exchange, 200, accounts.friendsByStatus(caller, status).toString())
            }
            "POST /api/me/delete_account" -> {
                if (caller == null) return unauthorized(exchange)
                accounts.deleteAccount(caller)
                respond(exchange, 200, """{"status":true}""")
            }
            "POST /api/credit/daily" -> {
                if (caller == null) return unauthorized(exchange)
                try {
                    credits.claimDaily(caller)
                } catch (refused: CreditRefused) {
                    return respond(exchange, refused.status, json.encodeToString(mapOf("message" to refused.message)))
                }
                respond(exchange, 200, json.encodeToString(caller.profile))
            }
            "GET /api/user/referral" -> {
                if (caller == null) return unauthorized(exchange)
                respond(exchange, 200, credits.referralJson(caller))
            }
            "POST /api/user/referral" -> {
                if (caller == null) return unauthorized(exchange)
                try {
                    credits.redeem(caller, query["code"].orEmpty())
                } catch (refused: CreditRefused) {
                    return respond(exchange, refused.status, json.encodeToString(mapOf("message" to refused.message)))
                }
                respond(exchange, 200, credits.referralJson(caller))
            }
            "GET /api/notification_register" -> {
                if (caller == null) return unauthorized(exchange)
                respond(exchange, 200, json.encodeToString(caller.pushTokens.toList()))
            }
            "POST /api/receipt/credits/google-play" -> {
                if (caller == null) return unauthorized(exchange)
                val request = json.parseToJsonElement(body).jsonObject
                try {
                    coinReceipts.credit(caller, request.string("package_name"), request.string("product_id"), request.string("purchase_token"))
                } catch (refused: CoinReceiptStore.Refused) {
                    return respond(exchange, refused.status, json.encodeToString(mapOf("message" to refused.message)))
                }
                respond(exchange, 200, json.encodeToString(caller.profile))
            }
            "POST /api/user/boost_profile" -> {
                if (caller == null) return unauthorized(exchange)
                try {
                    boosts.boost(caller, query["type"]?.toIntOrNull())
                } catch (refused: BoostStore.Refused) {
                    return respond(exchange, refused.status, json.encodeToString(mapOf("message" to refused.message)))
                }
                respond(exchange, 200, json.encodeToString(caller.profile))
            }
            else -> respond(exchange, 404, """{"message":"not found"}""")
        }
    }

    /** The daily coins and the invite codes (CreditStore.kt). */
    val credits = CreditStore(users)

    /** The ID verification uploads, friend lists by status and account deletion (AccountStore.kt). */
    val accounts by lazy { AccountStore(users, photos, exploreStore) }

    /** Likes, dislikes, matches, reports and blocks, and the explore list (ExploreStore.kt). */
    val exploreStore = ExploreStore()

    /** The Agora tokens handed out and the call pushes sent (CallStore.kt). */
    val calls = CallStore(users)

    /** GET /api/explore: the caller's cards (ExploreStore.explore), nearest first, as {"data":[...]}. */
    private fun explore(exchange: HttpExchange, caller: Account?, query: Map<String, String>) {
        if (caller == null) return unauthorized(exchange)
        val cards = exploreStore.explore(
            caller, users.all(), query["lat"]?.toDoubleOrNull(), query["lng"]?.toDoubleOrNull(), query["limit"]?.toIntOrNull()
        ).map { (account, distance) ->
            exploreCard(account.profile).copy(
                distance = distance?.let { String.format(java.util.Locale.US, "%.1f", it) },
                friendStatus = exploreStore.statusOf(caller.profile.uid!!, account.profile.uid!!),
            )
        }
        respond(exchange, 200, json.encodeToString(BaseResponse(cards)))
    }

    /** Users with their distance from the caller, as {"data": [explore cards]}. */
    private fun respondCards(exchange: HttpExchange, list: List<Pair<Account, String?>>) =
        respond(exchange, 200, json.encodeToString(BaseResponse(list.map { (account, distance) ->
            exploreCard(account.profile).copy(distance = distance)
        })))

    /** A stored user's profile as another user sees it (the explore card of GET /api/user). */
    private fun exploreCard(profile: UserApiResponse) = ExploreResponse(
        gender = profile.gender,
        gender2 = profile.gender2,
        infoList = infoOf(profile),
        name = profile.name,
        photo = profile.photo,
        photos = profile.photos.map { PhotoResponse(it.height?.toIntOrNull(), it.id, it.photoName, it.photoPath, it.width?.toIntOrNull()) },
        // The passions and why the user is here, as the sign-up keeps them in the configs.
        profileConfigs = runCatching {
            ProfileConfigReponse(passions = configsOf(profile)!!["passions"]!!.jsonArray.map { it.jsonPrimitive.int })
        }.getOrNull(),
        reasonHere = configOf(profile, "reason_here")?.intOrNull,
        relationshipStatus = profile.relationshipStatus,
        starSign = profile.starSign,
        uid = profile.uid,
        verifyAccountStatus = profile.verifyAccountStatus,
        verifyAccountByHulloStatus = profile.verifyAccountByHulloStatus,
        yearOld = profile.yearOld,
    )

    /**
     * A card's info rows from what the profile keeps: the relationship status that the sign-up and
     * the editor save in its configs, the height of a public BMI, then the rows kept on the profile
     * (job, education).
     */
    private fun infoOf(profile: UserApiResponse): List<InfoResponse> {
        val relationship = configOf(profile, "relationship_status")?.intOrNull?.let { InfoResponse("relationship", it.toString()) }
        val bmi = runCatching { configsOf(profile)!!["bmi"]!!.jsonObject }.getOrNull()
        val height = bmi?.takeIf { (it["public"]?.jsonPrimitive?.intOrNull ?: 1) == 1 }
            ?.get("tall")?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotBlank() }?.let { InfoResponse("height", it) }
        val kept = profile.infoList.filter { it.type != "relationship" && it.type != "height" }.map { InfoResponse(it.type, it.value) }
        return listOfNotNull(relationship, height) + kept
    }

    /**
     * Moves complete_profile on as the app routes by it (0 verification, 1 bio, 2 done): 1 once the
     * account has its verification selfie and a profile photo, 2 once its bio is saved; never back.
     */
    private fun advanceProfile(account: Account) {
        val profile = account.profile
        val bio = bioOf(profile)
        val reached = when {
            !bio.isNullOrBlank() -> 2
            profile.uid in photos.verifySelfies && profile.photos.isNotEmpty() -> 1
            else -> 0
        }
        if (reached > (profile.completeProfile ?: 0)) profile.completeProfile = reached
    }

    /** Creates the account of a Firebase user that has none yet, and signs it in. */
    private fun signUp(exchange: HttpExchange, body: String) {
        val request = json.parseToJsonElement(body).jsonObject
        val claims = request.string("firebase_id_token")?.let { idTokenClaims(it) }
        val firebaseUid = claims?.string("user_id")
            ?: return respond(exchange, 422, """{"message":"a valid firebase_id_token is required"}""")
        if (users.byFirebaseUid(firebaseUid) != null) {
            return respond(exchange, 409, """{"message":"account exists"}""")
        }
        ProfileUpdate.signUpError(request)?.let { error ->
            return respond(exchange, 422, json.encodeToString(mapOf("message" to error)))
        }
        val account = users.add(
            name = request.string("name") ?: "",
            phoneNumber = request.string("phone_number")?.takeIf { it.isNotEmpty() } ?: claims?.string("phone_number"),
            firebaseUid = firebaseUid,
            gender = request.int("gender") ?: 1,
            gender2 = request.int("gender2") ?: 1,
            birthday = request.string("birthday"),
            relationshipStatus = request.int("relationship_status"),
        )
        ProfileUpdate.applySignUp(account, request)
        // A new account stops before its verification (complete_profile 0).
        account.profile.completeProfile = 0
        val token = users.issueToken(account)
        respond(exchange, 200, json.encodeToString(SignupResponse(token, TOKEN_TYPE, EXPIRES_IN)))
    }

    /**
     * Signs in the account of the Firebase user of the ID token: by its uid, else by the phone
     * number it verified (that account is then tied to the Firebase user).
     */
    private fun signIn(exchange: HttpExchange, body: String) {
        val request = json.parseToJsonElement(body).jsonObject
        val claims = request.string("firebase_id_token")?.let { idTokenClaims(it) }
        val firebaseUid = claims?.string("user_id")
        val byToken = firebaseUid?.let { users.byFirebaseUid(it) }
            ?: claims?.string("phone_number")?.let { users.byPhone(it) }?.also { it.firebaseUid = firebaseUid }
        val account = byToken ?: return unauthorized(exchange)
        // A banned account (userStatus 2) is answered with its profile and no usable token.
        val token = if (account.isBanned) "" else users.issueToken(account)
        respond(exchange, 200, json.encodeToString(SignInByFirebaseResponse(account.profile, token, TOKEN_TYPE, EXPIRES_IN)))
    }

    /**
     * The claims of a Firebase ID token (a JWT: header.claims.signature, base64url); the Firebase
     * Auth stand-in signs nothing, so they are read as they are. Null when it is not a JWT.
     */
    private fun idTokenClaims(idToken: String): JsonObject? = runCatching {
        val payload = idToken.split('.')[1]
        json.parseToJsonElement(String(Base64.getUrlDecoder().decode(payload), Charsets.UTF_8)).jsonObject
    }.getOrNull()

    /** The user's configs (a JSON object) with the keys of [update] set to its values. */
    private fun mergeConfigs(current: String?, update: String): String {
        val changes = runCatching { json.parseToJsonElement(update).jsonObject }.getOrNull() ?: return update
        val old = current?.let { runCatching { json.parseToJsonElement(it).jsonObject }.getOrNull() }
        return JsonObject((old ?: emptyMap()) + changes).toString()
    }

    /** A stored photo (PhotoStore), at the URL that photo_upload answered. */
    private fun servePhoto(exchange: HttpExchange, path: String) {
        val file = photos.file(path.removePrefix(PhotoStore.SERVED_PATH))
            ?: return respond(exchange, 404, """{"message":"not found"}""")
        val bytes = file.readBytes()
        exchange.responseHeaders.set("Content-Type", "image/jpeg")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun unauthorized(exchange: HttpExchange) = respond(exchange, 401, """{"message":"Unauthenticated."}""")

    private fun respond(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun bearerToken(exchange: HttpExchange): String? =
        exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() }

    private fun JsonObject.string(name: String): String? = this[name]?.jsonPrimitive?.contentOrNull

    private fun JsonObject.int(name: String): Int? = this[name]?.jsonPrimitive?.intOrNull

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
            val name = pair.substringBefore('=')
            val value = pair.substringAfter('=', "")
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    companion object {
        /** The port of the base_url resource. */
        const val DEFAULT_PORT = 18080

        private const val TOKEN_TYPE = "Bearer"

        /** The status the app reads as a blocked account (its error 520). */
        private const val BANNED = 520
        private const val EXPIRES_IN = 31_536_000L
    }

    /** The chat's uploaded files (FileStore). */
    val files = FileStore()
    /** The profile-completion steps and the rating credits (RatingStore.kt). */
    val ratings = RatingStore()
    /** The subscription receipts checked with Play (ReceiptStore.kt). */
    val receipts = ReceiptStore()
    /** The coin packs credited per purchase token (CoinReceiptStore.kt). */
    val coinReceipts = CoinReceiptStore()
    /** The profile boosts and their windows (BoostStore.kt). */
    val boosts = BoostStore()
}

/*
 * Bundles many small one-argument callbacks into one class, where the integer id picks what invoke
 * does; the companion object builds one instance for each id from 0 to 29. invoke casts its Any?
 * argument to whatever the chosen case expects, so a null or wrongly typed argument throws.
 * Several cases pass through helper methods that switch on id again, so a helper's result depends
 * on the instance it is called on. The cases cover Navigation options and destination walks,
 * context and view unwrapping, kotlinx.serialization serializer lookup and descriptors, entry
 * formatting, a Koin module of view models, and a chat view-holder check. Any id without a case of
 * its own returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, KoinInternalApi::class)

package app.datastore2

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.SavedStateHandlesVM
import androidx.navigation.AnimBuilder
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.recyclerview.widget.RecyclerView
import app.call.CallViewModel
import app.camera.verify.CameraVerifyViewModel
import app.chat.ChatViewModel
import app.chatdetail.actions.ChatDetailViewModel
import app.chat.list.ConversationViewModel
import definitions.ViewModelDefinitions
import di.DefinitionFactory
import app.explore2.Explore2ViewModel as DiscoverViewModel
import app.explore.ExploreViewModel
import app.verify.face.VerifyAccountViewModel
import coin.FreeCoinViewModel as FeedViewModel
import app.subscription.PurchaseViewModel as HomeViewModel
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.serializerOrNull
import app.locationmap.MapViewModel
import app.login.LoginViewModel
import app.main.MainViewModel
import match.MatchViewModel
import app.mate.MateViewModel
import me.UseCaseViewModel
import me.melsavex.app.R
import app.measure.MeasureViewModel
import app.chat.message.ReceivedMessageItem
import app.flow.ModuleQualifier
import app.nearby.MoodViewModel
import app.nearby2.NearbyViewModel
import chat.sync.ChatViewModel as NotificationViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import app.photopicker.PhotoPickerViewModel
import app.profile.ServiceTypeW as ProfileViewModel
import question.QuestionViewModel
import questionselection.QuestionSelectionViewModel
import app.saleoff.SaleOffViewModel
import app.session.CurrentUserHolder as SessionRepository
import app.settingprofile.SettingProfileViewModel
import app.search.ExploreViewModel as SettingsViewModel
import app.splash.SplashViewModel
import app.videocall.ui.VideoCallViewModel
import app.chat2.MediaMessageViewHolder
import app.web.WebViewModel
import wholiked.WhoLikedViewModel

/**
 * One-argument function whose behaviour is selected by [id]; every shared instance
 * in the companion handles one of the cases of [invoke].
 */
class SwitchLambda(@JvmField val id: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Returns the wrapped base context when given a ContextWrapper, and null for any other
     * Context. Only ids 3 and 4 call it.
     */
    fun baseContext(context: Context): Context? {
        return when (id) {
            3 -> if (context is ContextWrapper) context.baseContext else null
            else -> if (context is ContextWrapper) context.baseContext else null
        }
    }

    /**
     * Both branches return null when the class has no serializer. Id 22 returns the serializer as
     * found. Other ids wrap it with nullable, so it also accepts a null value; the safe call keeps
     * a missing serializer as null instead of failing.
     */
    fun serializerFor(kClass: KClass<Any>): KSerializer<*>? {
        return when (id) {
            22 -> kClass.serializerOrNull()
            else -> kClass.serializerOrNull()?.nullable
        }
    }

    /**
     * Takes one step from a destination: up to its parent (ids 7, 8 and 9) or down to a graph's
     * start node (other ids, used by id 10). A null result means no further step.
     */
    fun nextDestination(destination: NavDestination): NavDestination? {
        return when (id) {
            // For example, a graph whose start destination id is 5 is returned for its child with
            // id 5. For its child with id 6 the result is null.
            7 -> {
                // The parent is only followed while the destination is its start destination.
                val parent = destination.parent
                if (parent != null && parent.startDestinationId == destination.id) parent else null
            }
            // Applies the same start-destination test as case 7.
            8 -> {
                val parent = destination.parent
                if (parent != null && parent.startDestinationId == destination.id) parent else null
            }
            // Gives the parent whatever the destination's position in it, and null only at the
            // root graph.
            9 -> destination.parent
            else -> {
                // Only a NavGraph has a start node, so a plain destination ends the walk with
                // null.
                if (destination is NavGraph) {
                    destination.findNode(destination.startDestinationId)
                } else {
                    null
                }
            }
        }
    }

    /**
     * The cast on the key and value decides which kind of map each id accepts: id 1 needs
     * Preferences keys, and every other id needs String keys with JsonElement values.
     */
    fun entryToString(entry: Map.Entry<*, *>): String {
        return when (id) {
            // A key named theme holding 2 prints as "  theme = 2": two spaces of indent, the key's
            // name, then the value's own toString.
            1 -> "  " + (entry.key as Preferences.Key<*>).name + " = " + entry.value
            else -> {
                // The JSON branch makes one "key":value pair, so a key a holding JsonPrimitive(1)
                // gives "a":1 with the key quoted.
                val key = entry.key as String
                val value = entry.value as JsonElement
                val builder = StringBuilder()
                // Writes the key as a quoted JSON string.
                builder.append(JsonPrimitive(key))
                // The colon and the value's JSON text go after the quoted key, and the whole
                // builder is returned as the result string.
                builder.append(':').append(value).toString()
            }
        }
    }

    /**
     * Fills a class descriptor builder for the JSON element serializer. Id 24 adds nothing,
     * leaving the descriptor with no elements.
     */
    fun buildDescriptor(builder: ClassSerialDescriptorBuilder) {
        when (id) {
            // Returns before any element is added.
            24 -> return
            else -> {
                // Element indices follow the order of these calls (JsonPrimitive 0, JsonNull 1,
                // JsonLiteral 2, JsonObject 3, JsonArray 4). Reordering them changes every index
                // after the moved one.
                builder.element("JsonPrimitive", JsonPrimitive.serializer().descriptor)
                builder.element("JsonNull", JsonNull.serializer().descriptor)
                // JsonLiteral gets a primitive STRING descriptor made on the spot, rather than one
                // taken from a serializer.
                builder.element("JsonLiteral", PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING))
                builder.element("JsonObject", JsonObject.serializer().descriptor)
                builder.element("JsonArray", JsonArray.serializer().descriptor)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        // Each branch casts its argument before use. Cases that only change a builder return Unit,
        // so every path has a value to give back.
        return when (id) {
            // Ignores its argument and yields an empty list.
            0 -> emptyList<Any>()
            1 -> entryToString(o as Map.Entry<*, *>)
            // Builds a new SavedStateHandlesVM on every call, whatever the argument.
            2 -> SavedStateHandlesVM()
            3 -> baseContext(o as Context)
            4 -> baseContext(o as Context)
            5 -> {
                // Sets enter and exit to 0 and leaves popEnter and popExit as they were.
                val anim = o as AnimBuilder
                anim.enter = 0
                anim.exit = 0
                Unit
            }
            6 -> {
                (o as PopUpToBuilder).inclusive = true
                Unit
            }
            7 -> nextDestination(o as NavDestination)
            8 -> nextDestination(o as NavDestination)
            9 -> nextDestination(o as NavDestination)
            10 -> nextDestination(o as NavDestination)
            // Gives null when the parent is missing or is not a View, such as a ViewRootImpl at
            // the top of the hierarchy.
            11 -> (o as View).parent as? View
            12 -> {
                // The tag holds the controller either directly or through a weak reference.
                var tag = (o as View).getTag(R.id.nav_controller_view_tag)
                // A weak reference is resolved to its referent, and a reference already cleared
                // gives null.
                if (tag is WeakReference<*>) {
                    tag = tag.get()
                } else if (tag !is NavController) {
                    // An empty tag, or a tag of any other type, ends the lookup with null.
                    return null
                }
                tag as NavController?
            }
            13 -> {
                (o as NavOptionsBuilder).launchSingleTop = true
                Unit
            }
            // Ids 14 to 19 read members of R8-renamed library classes (x2.a_2, x2.g_2) that no
            // public API names; no instance with these ids is kept (see the companion), so they
            // give null.
            14, 15, 16, 17, 18, 19 -> null
            // Returns its argument unchanged.
            20 -> o
            // Returns null whatever it is given.
            21 -> null
            // Ids 22 and 23 both go through serializerFor, which alone decides whether the result
            // is made nullable.
            22 -> serializerFor(o as KClass<Any>)
            23 -> serializerFor(o as KClass<Any>)
            // Ids 24 and 25 share buildDescriptor; only id 25 adds the five JSON element entries.
            24 -> {
                buildDescriptor(o as ClassSerialDescriptorBuilder)
                Unit
            }
            25 -> {
                buildDescriptor(o as ClassSerialDescriptorBuilder)
                Unit
            }
            26 -> entryToString(o as Map.Entry<*, *>)
            27 -> {
                // Registers view models and one session holder in the given Koin module, all under
                // the root scope with no qualifier and no secondary types. So each is found only
                // by its own class.
                val module = o as Module
                // rootScopeQualifier puts every definition in the root scope, not a scope of its
                // own.
                val companion = ScopeRegistry.Companion
                // Factory kind means Koin builds a new instance on every request, which suits view
                // models.
                val kind = Kind.Factory
                val secondaryTypes = emptyList<KClass<*>>()
                // Positionally, the fourth BeanDefinition argument is the definition function Koin
                // calls to build the instance. Here it comes from ModuleQualifier or, for some
                // types, ViewModelDefinitions.
                val splashFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, SplashViewModel::class, null,
                        ModuleQualifier.SPLASH_VIEW_MODEL, kind, secondaryTypes), module)
                // The KoinDefinition built after each factory call is not kept; only the
                // DefinitionFactory calls act on the module.
                KoinDefinition(module, splashFactory)
                val mainFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, MainViewModel::class, null,
                        ModuleQualifier.MAIN_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, mainFactory)
                val webFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, WebViewModel::class, null,
                        ModuleQualifier.WEB_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, webFactory)
                // The definitions for this and the next five types come from ViewModelDefinitions
                // rather than ModuleQualifier.
                val homeFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, HomeViewModel::class, null,
                        ViewModelDefinitions.HOME_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, homeFactory)
                val feedFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, FeedViewModel::class, null,
                        ViewModelDefinitions.FEED_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, feedFactory)
                val exploreFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, ExploreViewModel::class, null,
                        ViewModelDefinitions.EXPLORE_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, exploreFactory)
                val loginFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, LoginViewModel::class, null,
                        ViewModelDefinitions.LOGIN_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, loginFactory)
                val conversationFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, ConversationViewModel::class, null,
                        ViewModelDefinitions.CONVERSATION_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, conversationFactory)
                val chatFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, ChatViewModel::class, null,
                        ViewModelDefinitions.CHAT_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, chatFactory)
                val callFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, CallViewModel::class, null,
                        ModuleQualifier.CALL_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, callFactory)
                val videoCallFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, VideoCallViewModel::class, null,
                        ModuleQualifier.VIDEO_CALL_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, videoCallFactory)
                val profileFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, ProfileViewModel::class, null,
                        ModuleQualifier.PROFILE_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, profileFactory)
                val questionFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, QuestionViewModel::class, null,
                        ModuleQualifier.QUESTION_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, questionFactory)
                val questionSelectionFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, QuestionSelectionViewModel::class, null,
                        ModuleQualifier.QUESTION_SELECTION_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, questionSelectionFactory)
                val moodFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, MoodViewModel::class, null,
                        ModuleQualifier.MOOD_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, moodFactory)
                val nearbyFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, NearbyViewModel::class, null,
                        ModuleQualifier.NEARBY_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, nearbyFactory)
                val notificationFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, NotificationViewModel::class, null,
                        ModuleQualifier.NOTIFICATION_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, notificationFactory)
                val mapFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, MapViewModel::class, null,
                        ModuleQualifier.MAP_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, mapFactory)
                val cameraVerifyFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, CameraVerifyViewModel::class, null,
                        ModuleQualifier.CAMERA_VERIFY_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, cameraVerifyFactory)
                val blockListFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, app.profile.block.ServiceTypeAg::class, null,
                        ModuleQualifier.BLOCK_LIST_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, blockListFactory)
                val photoPickerFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, PhotoPickerViewModel::class, null,
                        ModuleQualifier.PHOTO_PICKER_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, photoPickerFactory)
                val matchFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, MatchViewModel::class, null,
                        ModuleQualifier.MATCH_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, matchFactory)
                val mateFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, MateViewModel::class, null,
                        ModuleQualifier.MATE_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, mateFactory)
                val settingProfileFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, SettingProfileViewModel::class, null,
                        ModuleQualifier.SETTING_PROFILE_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, settingProfileFactory)
                val settingsFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, SettingsViewModel::class, null,
                        ModuleQualifier.SETTINGS_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, settingsFactory)
                val discoverFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, DiscoverViewModel::class, null,
                        ModuleQualifier.DISCOVER_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, discoverFactory)
                val verifyAccountFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, VerifyAccountViewModel::class, null,
                        ModuleQualifier.VERIFY_ACCOUNT_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, verifyAccountFactory)
                val measureFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, MeasureViewModel::class, null,
                        ModuleQualifier.MEASURE_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, measureFactory)
                val useCaseFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, UseCaseViewModel::class, null,
                        ModuleQualifier.USE_CASE_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, useCaseFactory)
                val chatDetailFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, ChatDetailViewModel::class, null,
                        ModuleQualifier.CHAT_DETAIL_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, chatDetailFactory)
                val whoLikedFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, WhoLikedViewModel::class, null,
                        ModuleQualifier.WHO_LIKED_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, whoLikedFactory)
                val saleOffFactory = DefinitionFactory.factory(
                    BeanDefinition(companion.rootScopeQualifier, SaleOffViewModel::class, null,
                        ModuleQualifier.SALE_OFF_VIEW_MODEL, kind, secondaryTypes), module)
                KoinDefinition(module, saleOffFactory)
                // The session holder is the only definition here of Singleton kind, so one shared
                // instance serves every request.
                val singletonKind = Kind.Singleton
                val sessionFactory = DefinitionFactory.single(
                    BeanDefinition(companion.rootScopeQualifier, SessionRepository::class, null,
                        ModuleQualifier.SESSION_REPOSITORY, singletonKind, secondaryTypes), module)
                // Only when the module asks for creation at start is the singleton marked to be
                // built as Koin starts. Otherwise it is built on first use.
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(sessionFactory)
                }
                KoinDefinition(module, sessionFactory)
                // The module is changed in place; the case returns Unit.
                Unit
            }
            // Gives true only for a MediaMessageViewHolder whose item has msgType 1, 8, 9 or 13.
            // Any other holder, a null item or another type gives false.
            28 -> {
                var matches = false
                val holder = o as RecyclerView.ViewHolder
                if (holder is MediaMessageViewHolder) {
                    // Safe calls keep a null item from throwing, and the comparisons then all
                    // fail.
                    val message = holder.item as ReceivedMessageItem?
                    if (message?.msgType == 1 || message?.msgType == 8
                        || message?.msgType == 9 || message?.msgType == 13
                    ) {
                        matches = true
                    }
                }
                matches
            }
            else -> Unit
        }
    }

    companion object {
        /**
         * Ids 0 to 13 and 20 to 29 are kept in JvmField constants, so Java callers reach them as
         * static fields without a Companion reference.
         */
        @JvmField val NO_DEPENDENCIES = SwitchLambda(0)
        @JvmField val PREFERENCE_ENTRY_STRING = SwitchLambda(1)
        @JvmField val SAVED_STATE_HANDLES_VM = SwitchLambda(2)
        /**
         * Ids 3 and 4 both go through baseContext and return the same result.
         */
        @JvmField val BASE_CONTEXT = SwitchLambda(3)
        @JvmField val WRAPPED_BASE_CONTEXT = SwitchLambda(4)
        @JvmField val NO_ANIMATION = SwitchLambda(5)
        @JvmField val POP_UP_TO_INCLUSIVE = SwitchLambda(6)
        /**
         * Ids 7 and 8 apply the same test in nextDestination.
         */
        @JvmField val START_PARENT = SwitchLambda(7)
        @JvmField val START_DESTINATION_PARENT = SwitchLambda(8)
        @JvmField val DESTINATION_PARENT = SwitchLambda(9)
        /**
         * Id 10 reaches nextDestination's else branch, which steps into a graph's start node.
         */
        @JvmField val GRAPH_START_DESTINATION = SwitchLambda(10)
        @JvmField val VIEW_PARENT = SwitchLambda(11)
        @JvmField val VIEW_NAV_CONTROLLER = SwitchLambda(12)
        @JvmField val LAUNCH_SINGLE_TOP = SwitchLambda(13)

        /**
         * This init block runs between the field initializers above and below it, in source order,
         * so ids are still built in ascending order.
         */
        init {
            // Cases 14-19 are created here but not kept.
            SwitchLambda(14)
            SwitchLambda(15)
            SwitchLambda(16)
            SwitchLambda(17)
            SwitchLambda(18)
            SwitchLambda(19)
        }

        /**
         * Returns whatever it is given.
         */
        @JvmField val IDENTITY = SwitchLambda(20)
        @JvmField val NULL_ON_ERROR = SwitchLambda(21)
        @JvmField val CLASS_SERIALIZER = SwitchLambda(22)
        @JvmField val NULLABLE_CLASS_SERIALIZER = SwitchLambda(23)
        @JvmField val EMPTY_DESCRIPTOR = SwitchLambda(24)
        @JvmField val JSON_ELEMENT_DESCRIPTOR = SwitchLambda(25)
        @JvmField val JSON_ENTRY_STRING = SwitchLambda(26)
        @JvmField val VIEW_MODEL_MODULE = SwitchLambda(27)
        @JvmField val IS_TRACKED_MESSAGE_HOLDER = SwitchLambda(28)
        /**
         * Id 29 has no case in invoke, so it takes the else branch and returns Unit for any
         * argument.
         */
        @JvmField val IGNORE_ERROR = SwitchLambda(29)
    }
}

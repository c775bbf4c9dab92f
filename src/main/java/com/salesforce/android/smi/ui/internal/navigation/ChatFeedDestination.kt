/*
 * Describes each screen of the chat feed navigation graph as a value that renders itself to a
 * route string. A destination declares its arguments in args and carries actual values in
 * argsValueMap. toRoutePath turns args into "{name}" placeholders for registering a route, and
 * toDestinationPath writes the values for a navigate call; both are prefixed by name.
 */
package com.salesforce.android.smi.ui.internal.navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.salesforce.android.smi.ui.internal.common.domain.extensions.empty

internal sealed interface ChatFeedDestination {
    val name: String
        get() = javaClass.simpleName

    /**
     * ChatFeed("abc") gives "ChatFeed?entryId=abc"; an empty value map gives just the name.
     */
    val toDestinationPath get() = "$name${toQueryParamString()}"
    /**
     * ChatFeed gives "ChatFeed?entryId={entryId}", so argsValueMap keys must match args names for
     * paths to fit the registered route.
     */
    val toRoutePath get() = "$name${toRouteQueryString()}"

    val args: List<NamedNavArgument>
        get() = emptyList()
    private val argsMap get() = args.associateBy { it.name }
    val argsValueMap: Map<String, String?>
        get() = args.associate { it.name to null }

    /**
     * An empty map yields no query at all rather than a lone "?".
     */
    private fun toQueryParamString(paramMap: Map<String, Any?> = argsValueMap): String = when {
        paramMap.isNotEmpty() -> paramMap.toList().joinToString("&", "?") {
            "${it.first}=${it.second}"
        }
        else -> String.empty()
    }

    // Route placeholders of the form "{argName}" for every declared argument
    private fun toRouteQueryString(): String = toQueryParamString(
            args.associate { it.name to "{${it.name}}" }
    )

    object PopBackStack : ChatFeedDestination {
        val index: Int = 0
    }

    /**
     * Reuses ChatFeed's name with a null entryId, so it targets the same route and is told apart
     * only by its type in the navigator.
     */
    class Start : ChatFeed(entryId = null) {
        override val name: String get() = ChatFeed::class.java.simpleName
    }

    /**
     * The no-argument form has an empty value map, so its path is the bare "ChatFeed", which the
     * navigator uses as its popUpTo target.
     */
    open class ChatFeed(override val argsValueMap: Map<String, String?> = mapOf()) : ChatFeedDestination {
        constructor(entryId: String?) : this(
            mapOf(
                "entryId" to entryId
            )
        )

        val index: Int = 1

        override val args: List<NamedNavArgument> = listOf(
            navArgument("entryId") {
                nullable = true
                type = NavType.StringType
            }
        )
    }
    class DorveNo(
        override val argsValueMap: Map<String, String?> = mapOf(),
    ) : ChatFeedDestination {
        constructor(mode: DorveNoMode?) : this(mapOf("mode" to mode?.value))

        val index: Int = 2

        enum class DorveNoMode(val value: String) {
            ConversationStart("0"),
            SessionStart("1"),
            SubmissionReceipt("2");

            companion object {
                fun fromString(value: String?): DorveNoMode {
                    // Null or unrecognised values, including a DorveNo built with the empty
                    // default map, fall back to SubmissionReceipt.
                    return entries.find { it.value == value } ?: SubmissionReceipt
                }
            }
        }

        override val args: List<NamedNavArgument> = listOf(
            navArgument("mode") {
                nullable = true
                type = NavType.StringType
            }
        )
    }

    class Form(override val argsValueMap: Map<String, String?> = mapOf()) : ChatFeedDestination {
        constructor(entryId: String) : this(mapOf("entryId" to entryId))

        val index: Int = 3

        override val args = listOf(
            navArgument("entryId") {
                type = NavType.StringType
            }
        )
    }

    /**
     * Declares no args, so its path is just its name; the nested Options and TranscriptViewer are
     * separate destinations with their own names.
     */
    object OptionsDestination : ChatFeedDestination {
        val index: Int = 4

        class Options(override val argsValueMap: Map<String, String?> = emptyMap()) : ChatFeedDestination {
            val index: Int = 1
        }

        class TranscriptViewer(override val argsValueMap: Map<String, String?> = emptyMap()) : ChatFeedDestination {
            val index: Int = 2
        }
    }

    class AttachmentViewer(override val argsValueMap: Map<String, String?> = emptyMap()) : ChatFeedDestination {
        constructor(attachmentId: String?) : this(mapOf("attachmentId" to attachmentId))
        val index: Int = 5
        override val args: List<NamedNavArgument> = listOf(
            navArgument("attachmentId") {
                type = NavType.StringType
            }
        )
    }

    companion object {
        /**
         * Holds only direct implementers of the sealed interface, so Start, which extends
         * ChatFeed, is not listed.
         */
        val allRoutes = ChatFeedDestination::class.sealedSubclasses
    }
}

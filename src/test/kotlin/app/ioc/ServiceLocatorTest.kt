/*
 * Tests ServiceLocator through CoreIoC. Services are keyed by the Class they were registered under
 * and found by several alias lookups. Duplicate and null registrations are rejected without
 * changing earlier state. Plugins declare PluginMessages of topic, version and methods.
 * sendMessage and its aliases deliver to the handler only when all three match and return null
 * otherwise. A plugin whose topic is already taken is rejected with none of its topics kept.
 */
package app.ioc

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServiceLocatorTest {

    /**
     * A private interface is used as the key so it differs from the anonymous class that
     * implements it.
     */
    private interface Greeter { fun greet(): String }

    private val english = object : Greeter { override fun greet() = "hello" }

    @Test
    fun registeredServiceIsFoundUnderItsTypeByEveryLookup() {
        val ioc: CoreIoC = ServiceLocator()
        ioc.register(Greeter::class.java, english)

        // Every lookup alias returns the same registered instance.
        assertSame(english, ioc.resolve(Greeter::class.java))
        assertSame(english, ioc.get(Greeter::class.java))
        assertSame(english, ioc.tryGet(Greeter::class.java))
        assertSame(english, ioc.getService(Greeter::class.java))
        assertSame(english, ioc.get<Greeter>())
        assertEquals("hello", ioc[Greeter::class.java].greet())
    }

    @Test
    fun unregisteredTypeResolvesToNull() {
        val ioc: CoreIoC = ServiceLocator()
        ioc.register(Greeter::class.java, english)

        assertNull(ioc.resolve(String::class.java))
        // A service is found only under the type it was registered with, not under its class.
        assertNull(ioc.get(english.javaClass))
    }

    @Test
    fun secondRegistrationOfATypeThrowsAndKeepsTheFirst() {
        val ioc: CoreIoC = ServiceLocator()
        ioc.register(Greeter::class.java, english)
        val other = object : Greeter { override fun greet() = "hallo" }

        // add behaves like register; a second registration of the same type throws.
        val error = assertThrows(Exception::class.java) { ioc.add(Greeter::class.java, other) }

        // The exception is matched by its simple class name.
        assertEquals("TypeAlreadyRegistered", error.javaClass.simpleName)
        assertSame(english, ioc.get(Greeter::class.java))
    }

    @Test
    fun nullServiceIsRejected() {
        val ioc: CoreIoC = ServiceLocator()

        // A null service throws NullPointerException and leaves nothing registered.
        assertThrows(NullPointerException::class.java) { ioc.register(Greeter::class.java, null) }
        assertNull(ioc.get(Greeter::class.java))
    }

    @Test
    fun sharedInstanceIsTheSameUnderEveryName() {
        // The instance property, getInstance() and instance() all return the same shared object.
        assertSame(ServiceLocator.instance, ServiceLocator.getInstance())
        assertSame(ServiceLocator.instance, ServiceLocator.instance())
    }

    @Test
    fun messageReachesThePluginOfItsTopicVersionAndMethod() = runBlocking {
        val ioc: CoreIoC = ServiceLocator()
        val received = mutableListOf<String>()
        // The handler receives topic, method and params unchanged; its return value becomes the
        // result of sendMessage.
        ioc.register(
            Plugin(setOf(PluginMessage("um-wallet", 1, setOf("getBalance", "deposit")))) { topic, method, params ->
                received += "$topic/$method/$params"
                "ok:$method"
            },
        )

        assertEquals("ok:getBalance", ioc.sendMessage("um-wallet", "getBalance", 1, "{}"))
        // performAction routes exactly like sendMessage.
        assertEquals("ok:deposit", ioc.performAction("um-wallet", "deposit", 1, "{\"amount\":5}"))
        assertEquals(listOf("um-wallet/getBalance/{}", "um-wallet/deposit/{\"amount\":5}"), received)
    }

    @Test
    fun messageWithUnknownTopicVersionOrMethodIsNotDelivered() = runBlocking {
        val ioc: CoreIoC = ServiceLocator()
        var calls = 0
        ioc.registerPlugin(Plugin(setOf(PluginMessage("um-account", 1, setOf("keepAlive")))) { _, _, _ -> calls++; "done" })

        // A wrong topic, a wrong version (2 instead of 1) and an undeclared method each return
        // null without invoking the handler.
        assertNull(ioc.sendMessage("um-wallet", "keepAlive", 1, ""))
        assertNull(ioc.sendMessage("um-account", "keepAlive", 2, ""))
        assertNull(ioc.sendMessage("um-account", "logout", 1, ""))
        assertEquals(0, calls)
        // call takes the same route with named arguments and accepts null params.
        assertEquals("done", ioc.call(app = "um-account", method = "keepAlive", version = 1, null))
        assertEquals(1, calls)
    }

    @Test
    fun pluginSharingATopicIsRejectedAndTheFirstKeepsIt() = runBlocking {
        val ioc: CoreIoC = ServiceLocator()
        ioc.registerPlugin(Plugin(setOf(PluginMessage("a", 1, setOf("m")))) { _, _, _ -> "first" })
        // Topic "a" clashes even though this message declares a different version.
        val second = Plugin(setOf(PluginMessage("b", 1, setOf("m")), PluginMessage("a", 2, setOf("m")))) { _, _, _ -> "second" }

        assertThrows(Exception::class.java) { ioc.registerPlugin(second) }

        assertEquals("first", ioc.sendMessage("a", "m", 1, ""))
        // Nothing of the rejected plugin was kept, not even its free topic.
        assertNull(ioc.sendMessage("b", "m", 1, ""))
    }

    @Test
    fun pluginMustDeclareMessagesWithMethodsAndDistinctTopics() {
        // A plugin with no messages, or a message with no methods, is rejected at construction.
        assertThrows(IllegalArgumentException::class.java) { Plugin(emptySet()) { _, _, _ -> null } }
        assertThrows(IllegalArgumentException::class.java) {
            Plugin(setOf(PluginMessage("a", 1, emptySet()))) { _, _, _ -> null }
        }
        val clash = assertThrows(IllegalArgumentException::class.java) {
            // Repeating a topic within one plugin is a clash even with different versions and
            // methods. The error message names the topic.
            Plugin(setOf(PluginMessage("a", 1, setOf("x")), PluginMessage("a", 2, setOf("y")))) { _, _, _ -> null }
        }
        assertTrue(clash.message!!.contains("Clashing topics: a"))
    }
}

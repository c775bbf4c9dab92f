/*
 * Tests two things: that a ViewContainer registers with its nearest ContainerHost ancestor through
 * ContainerAttachment, and that ContainerScrollHolder chooses a scroll view and clears a
 * container. Test hosts record calls so the test can count them, and a test container can carry
 * its own scroll view.
 */
package ui.container

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContainerHostLookupTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Records every register and unregister call, so the test can tell which host was reached and
     * how often.
     */
    private class Host(context: Context) : FrameLayout(context), ContainerHost {
        val registered = mutableListOf<ViewContainer>()
        val unregistered = mutableListOf<ViewContainer>()
        override fun registerContainer(container: ViewContainer) { registered += container }
        override fun unregisterContainer(container: ViewContainer) { unregistered += container }
    }

    private class Container(context: Context, override val scrollView: ViewGroup? = null) : FrameLayout(context), ViewContainer

    @Test
    fun aContainerRegistersWithItsNearestHostAndUnregistersOnceOnDetach() {
        val outer = Host(context)
        val inner = Host(context)
        val container = Container(context)
        // The tree is outer > FrameLayout > inner > FrameLayout > container. The lookup skips the
        // plain layouts and stops at inner, the first host above the container.
        outer.addView(FrameLayout(context).apply { addView(inner) })
        inner.addView(FrameLayout(context).apply { addView(container) })
        val attachment = ContainerAttachment()

        attachment.attach(container)
        attachment.detach(container)
        // This second detach must not reach the host again, because inner.unregistered holds the
        // container just once.
        attachment.detach(container)

        assertEquals(listOf<ViewContainer>(container), inner.registered)
        assertEquals(listOf<ViewContainer>(container), inner.unregistered)
        assertEquals(emptyList<ViewContainer>(), outer.registered)
        // The lookup starts above the given view. outer is itself a host but has no parent, so the
        // result is null.
        assertNull(ContainerHostLookup.findAncestorHost(outer))
    }

    @Test
    fun theScrollViewIsTheSetOneElseTheContainersElseTheFirstFoundAndOnlyTheSameContainerIsCleared() {
        val found = ScrollView(context)
        val owner = FrameLayout(context).apply { addView(FrameLayout(context).apply { addView(found) }) }
        val holder = ContainerScrollHolder()
        assertSame(found, holder.resolveScrollView(owner))

        val own = ScrollView(context)
        val container = Container(context, own)
        holder.setContainer(container)
        assertSame(own, holder.resolveScrollView(owner))

        // A different container instance is not the one held, so clearing with it leaves the
        // holder unchanged.
        holder.clearContainer(Container(context))
        assertSame(container, holder.container)
        holder.clearContainer(container)
        assertNull(holder.container)
    }
}

/*
 * Builds main-thread coroutine dispatchers from Android Handlers. When asked, it creates an async
 * Handler, whose messages are not held back by sync barriers. createHandler picks the route by API
 * level: a reflective createAsync call on 28 and above, and a reflective constructor below that,
 * falling back to a plain Handler if that constructor is absent.
 */
package app.coroutines

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Method

internal object MainDispatchers {
    @JvmField
    internal val mainDispatcher: MainCoroutineDispatcher? =
        try {
            val looper = Looper.getMainLooper()
            val handler = createHandler(looper, true)
            HandlerDispatcher(handler)
        } catch (throwable: Throwable) {
            null
        }

    @Volatile private var choreographer: Choreographer? = null

    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler =
        if (!async) {
            Handler(looper)
        } else if (Build.VERSION.SDK_INT >= 28) {
            val method: Method =
                Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java,
                )
            // createAsync is static, so the receiver argument is null.
            method.invoke(/* obj= */ null, looper) as Handler
        } else {
            try {
                val constructor =
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType,
                    )
                // Passes a null callback and true for the async flag.
                constructor.newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
                // Constructor absent. Fall back to the non-async constructor.
                Handler(looper)
            }
        }

    @JvmStatic
    fun fromHandler(
        handler: Handler,
        name: String? =
            null
    ): MainCoroutineDispatcher = HandlerDispatcher(handler, name)
}

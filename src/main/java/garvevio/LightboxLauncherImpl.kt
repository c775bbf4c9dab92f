/*
 * Starts LightboxActivity from the given Context and passes the data map to it as a HashMap copy
 * inside a Bundle. The Bundle and the Intent come from providers that default to fresh instances.
 */
package garvevio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cylanix.core.libs.wallet.garvevio.LightboxActivity

internal class LightboxLauncherImpl(
  private val context: Context,
  private val bundleProvider: () -> Bundle = { Bundle() },
  private val intentProvider: (Context, Class<*>) -> Intent = { ctx, clazz -> Intent(ctx, clazz) },
) : LightboxLauncher {

  override fun launch(data: Map<String, String?>, newTaskFlags: Boolean) {
    val intent = intentProvider.invoke(context, LightboxActivity::class.java)
    val bundle = bundleProvider.invoke()
    // The same key names both the Serializable inside the bundle and the bundle extra. The
    // receiver must therefore read the bundle first and then the map from it.
    bundle.putSerializable("ESTABLISH_DATA", HashMap(data))
    intent.putExtra("ESTABLISH_DATA", bundle)
    intent.addFlags(
      if (newTaskFlags) {
        // Also brings an existing LightboxActivity to the front of its task
        Intent.FLAG_ACTIVITY_NEW_TASK or
          Intent.FLAG_ACTIVITY_CLEAR_TOP or
          Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
      } else {
        // NEW_TASK lets the start work from a non-Activity Context, and CLEAR_TOP removes any
        // activities above an existing LightboxActivity.
        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
      },
    )
    context.startActivity(intent)
  }
}

// Stand-in for the bank-payment lightbox SDK (renamed "lightbox", not served): billing, so no payment is ever
// established. A loaded lightbox answers as a person who closes it without paying: the cancel callback runs with
// the session and the establish data; resume() shows it again and answers the same way.
package lightbox

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The lightbox's session as its callbacks hand it over: the establish data it was loaded with. */
class LightboxSession(val establishData: Map<String, String>)

class LightboxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private var session: LightboxSession? = null
    private var onSuccess: ((LightboxSession?, Map<String, String>?) -> Unit)? = null
    private var onCancel: ((LightboxSession?, Map<String, String>?) -> Unit)? = null

    fun load(establishData: Map<String, String>): LightboxView {
        session = LightboxSession(establishData)
        post { answerUnpaid() }
        return this
    }

    fun setOnSuccess(callback: (LightboxSession?, Map<String, String>?) -> Unit) {
        onSuccess = callback
    }

    fun setOnCancel(callback: (LightboxSession?, Map<String, String>?) -> Unit) {
        onCancel = callback
    }

    fun resume() {
        if (session != null) post { answerUnpaid() }
    }

    private fun answerUnpaid() {
        val current = session ?: return
        onCancel?.invoke(current, current.establishData)
    }
}

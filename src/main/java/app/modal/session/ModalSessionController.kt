/*
 * Starts the endpoint identities owner and the VelbeVo owner behind one Initializable. A lazily
 * built shared instance is wired to the default sources.
 */
package app.modal.session

import app.endpoint.ApiIdentitiesOwner
import app.endpoint.DefaultEndpointConfigSource
import modules.Initializable
import com.cylanix.core.libs.velbevo.VelbeVo
import com.cylanix.core.libs.velbevo.VelbeVoOwner

/**
 * Initializes [ApiIdentitiesOwner] and [VelbeVoOwner].
 */
class ModalSessionController(
    private val apiIdentitiesOwner: ApiIdentitiesOwner,
    private val velbeVoOwner: VelbeVoOwner,
) : Initializable {
    override fun initialize() {
        // Identities are initialised before VelbeVo, in this order.
        apiIdentitiesOwner.initialize()
        velbeVoOwner.initialize()
    }

    companion object {
        /**
         * Built on first access, and Kotlin's default lazy is synchronised, so concurrent callers
         * share one instance.
         */
        val instance by lazy {
            ModalSessionController(
                DefaultEndpointConfigSource.getInstance(),
                VelbeVo.get(),
            )
        }
    }
}

/*
 * Hosts a modal screen: on first creation it adds a content fragment for the UUID carried in the
 * launching intent and stores that UUID in a view model, then finishes with a closing transition
 * once the view model's result flow emits. Each later intent adds another content fragment with a
 * slide animation. Every touch-down dismisses the VelbeVo session. A real destroy (not a
 * configuration change) removes that UUID's entries from VelbeVo's contents, deferreds and
 * configs.
 */
package com.cylanix.core.libs.velbevo

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.add
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import velbevo.ui.ModalContainerBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ModalActivity : AppCompatActivity() {

    private lateinit var viewModel: ModalActivityViewModel
    private lateinit var binding: ModalContainerBinding

    /**
     * Lets the layout draw behind the system bars; the listener pads left, right and bottom but
     * keeps top at 0, so content extends under the transparent status bar.
     */
    private fun setupEdgeToEdge() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        @Suppress("DEPRECATION")
        window.statusBarColor = Color.TRANSPARENT
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())

            // Bottom padding takes the larger of the bar and keyboard insets, e.g. a 48 px
            // navigation bar with a 300 px keyboard gives 300.
            view.updatePadding(
                left = bars.left,
                top = 0,
                right = bars.right,
                bottom = maxOf(bars.bottom, ime.bottom)
            )

            // Insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    private fun getUuid(): String {
        // A missing extra yields an empty string, so callers always get a non-null key.
        return intent.getStringExtra("UUID_KEY") ?: ""
    }

    private fun showContent(uuid: String, withAnimations: Boolean = false) {
        val arguments = bundleOf("UUID_KEY" to uuid)
        // With allowStateLoss the commit still runs after state has been saved, where a normal
        // commit would throw.
        supportFragmentManager.commit(allowStateLoss = true) {
            setReorderingAllowed(true)
            if (withAnimations) {
                setCustomAnimations(
                    R.anim.modal_presenter_slide,
                    R.anim.modal_presenter_enter
                )
            }
            // add, not replace, so each call stacks another fragment in the same container.
            add<ModalContentFragment>(
                R.id.modal_presenter_content,
                args = arguments
            )
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the first finger of a gesture triggers this, and the event is still dispatched
        // normally.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            VelbeVo.instance.dismissSession()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(ModalActivityViewModel::class.java)
        // Only on first creation, because the fragment manager restores the fragment on recreation
        // and the view model is retained, so repeating this would add a duplicate.
        if (savedInstanceState == null) {
            showContent(getUuid())
            viewModel.setUuid(getUuid())
        }
        binding = ModalContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupEdgeToEdge()
        overridePendingTransition(
            R.anim.modal_presenter_exit,
            R.anim.modal_presenter_enter
        )
        // Collection is bound to lifecycleScope and ends with the activity; the first signal
        // finishes it.
        viewModel.getResultFlow()
            .onEach {
                finish()
                overridePendingTransition(
                    R.anim.modal_presenter_enter,
                    R.anim.modal_presenter_fade
                )
            }
            .launchIn(lifecycleScope)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped during configuration changes so the recreated activity still finds its data
        // under the same UUID.
        if (!isChangingConfigurations) {
            VelbeVo.instance.run {
                contents.remove(getUuid())
                deferreds.remove(getUuid())
                configs.remove(getUuid())
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Unlike onCreate, this path does not pass the UUID to the view model.
        showContent(intent.getStringExtra("UUID_KEY") ?: "", true)
    }

}

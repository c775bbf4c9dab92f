/*
 * Shows a Compose dialog about biometrics and reports the user's choice to the hosting Context
 * when that Context implements BiometricsDialogListener. newInstance stores a serialized
 * BiometricAlertData in the arguments. onCreateView reads it, uses string resources for any
 * missing or blank text, resolves the brand theme through ServiceLocator, and renders the content.
 * Button clicks go through companion helpers that notify the listener, clear it, and dismiss the
 * dialog. Clearing the listener before dismissal means onDismiss does not report the same choice a
 * second time.
 */
package com.cylanix.core.libs.accountbiometrics.prompt

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import coreconfig.ICoreConfig as CoreConfig
import coreconfig.config
import app.ioc.ServiceLocator
import app.product.ProductMapper
import com.cylanix.core.libs.accountbiometrics.R
import com.cylanix.core.libs.accountbiometrics.model.BiometricAlertData
import theme.Brand
import theme.FormationTheme
import androidx.core.os.bundleOf

class BiometricsDialogFragment : DialogFragment() {
    /**
     * Set only when the host Context implements the listener. It is cleared on detach and after
     * any button click.
     */
    private var listener: BiometricsDialogListener? = null

    private val alertData: BiometricAlertData?
        get() = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(ALERT_DATA_KEY, BiometricAlertData::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getSerializable(ALERT_DATA_KEY) as? BiometricAlertData
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? BiometricsDialogListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val alertData = alertData

        // The brand comes from the appDomain of the registered CoreConfig. Because let is used
        // without a safe call, a null appDomain is still passed to ProductMapper.productConfig.
        val brand = ServiceLocator.getInstance().get(CoreConfig::class.java)?.config?.appDomain.let { appDomain ->
            ProductMapper.productConfig(appDomain)
        }

        // Each text falls back to its string resource when the data is absent, null or blank. For
        // example, a title of "  " shows biometrics_dialog_title.
        val biometricsText = alertData?.title?.takeIf { it.isNotBlank() }
            ?: getString(R.string.biometrics_dialog_title)
        val bodyText = alertData?.description?.takeIf { it.isNotBlank() }
            ?: getString(R.string.biometrics_dialog_body)
        val positiveButton = alertData?.positiveButton?.takeIf { it.isNotBlank() }
            ?: getString(R.string.biometrics_dialog_positive_button)
        val negativeButton = alertData?.negativeButton?.takeIf { it.isNotBlank() }
            ?: getString(R.string.biometrics_dialog_negative_button)
        // The positive button is shown only when the data explicitly sets isPositiveButtonVisible
        // to true. Without data it stays hidden.
        val showButton = alertData?.isPositiveButtonVisible == true

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to destruction of the view tree lifecycle that
            // hosts this fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ThemedContent(
                    brand = brand,
                    biometricsText = biometricsText,
                    bodyText = bodyText,
                    positiveButton = positiveButton,
                    negativeButton = negativeButton,
                    showButton = showButton,
                    fragment = this@BiometricsDialogFragment,
                )
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including dismissals that do not come from a button. After a
        // button click the listener is already null, so nothing is reported again.
        listener?.onDismissed()
    }

    override fun onResume() {
        super.onResume()
        (dialog?.window?.attributes)?.let { params ->
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialog?.window?.attributes = params
        }
    }

    interface BiometricsDialogListener {
        fun onConfirm()
        fun onDismissed()
    }

    companion object {
        private const val ALERT_DATA_KEY = "ALERT_DATA_KEY"

        /**
         * Creating the fragment without this method leaves arguments null. In that case every
         * default text is used and the positive button is hidden.
         */
        fun newInstance(alertData: BiometricAlertData): DialogFragment {
            val fragment = BiometricsDialogFragment()
            fragment.arguments = bundleOf(
                Pair(ALERT_DATA_KEY, alertData),
            )
            return fragment
        }

        @androidx.compose.runtime.Composable
        private fun ThemedContent(
            brand: Brand,
            biometricsText: String,
            bodyText: String,
            positiveButton: String,
            negativeButton: String,
            showButton: Boolean,
            fragment: BiometricsDialogFragment,
        ) {
            FormationTheme(brand = brand) {
                DialogContent(
                    biometricsText = biometricsText,
                    bodyText = bodyText,
                    positiveText = positiveButton,
                    negativeText = negativeButton,
                    showButton = showButton,
                    fragment = fragment,
                )
            }
        }

        @androidx.compose.runtime.Composable
        private fun DialogContent(
            biometricsText: String,
            bodyText: String,
            positiveText: String,
            negativeText: String,
            showButton: Boolean,
            fragment: BiometricsDialogFragment,
        ) {
            BiometricsDialogContent(
                title = biometricsText,
                message = bodyText,
                positiveLabel = positiveText,
                negativeLabel = negativeText,
                isPositiveButtonVisible = showButton,
                onPositiveClick = { onConfirmClicked(fragment) },
                onNegativeClick = { onCancelClicked(fragment) },
            )
        }

        /**
         * Confirm is reported first. The listener is then cleared so that the onDismiss triggered
         * by dismiss() does not also send onDismissed.
         */
        private fun onConfirmClicked(fragment: BiometricsDialogFragment) {
            fragment.listener?.onConfirm()
            fragment.listener = null
            fragment.dismiss()
        }

        /**
         * Cancel reports onDismissed itself, then clears the listener so that dismiss() does not
         * report it a second time.
         */
        private fun onCancelClicked(fragment: BiometricsDialogFragment) {
            fragment.listener?.onDismissed()
            fragment.listener = null
            fragment.dismiss()
        }
    }
}

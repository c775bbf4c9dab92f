/*
 * Bottom sheet offering three ways to supply a document (photo library, camera and file browse),
 * each shown only if its source is in the configured set. newInstance stores the set as enum names
 * in the arguments, and onCreate parses them back before onViewCreated uses them to toggle
 * visibility. A button tap reports to the listener and then closes the sheet. The binding exists
 * only between onCreateView and onDestroyView.
 */
package com.telrofen.welcome_sdk.ui.document_scan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.telrofen.welcome_obf.DocumentValidationOptionsBinding
import com.telrofen.welcome_sdk.commons.extensions.preventDoubleClick
import com.telrofen.welcome_sdk.commons.ui.BottomSheetDialogFragmentWithListener
import com.telrofen.welcome_sdk.modules.DocumentScan

class BottomSheetDocumentValidationOptions : BottomSheetDialogFragmentWithListener<DocumentScanOptionsListener>() {

    private var binding: DocumentValidationOptionsBinding? = null
    /**
     * Non-null accessor for binding, which throws if read outside the view's lifetime.
     */
    private val currentBinding get() = binding!!
    /**
     * Stays at DEFAULT_DOCUMENT_SOURCES when the arguments are absent or hold no valid source.
     */
    private var documentSources: Set<DocumentScan.DocumentSource> = DocumentScan.DEFAULT_DOCUMENT_SOURCES

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            bundle.getStringArray("argDocumentSources")?.let { sources ->
                val parsed = sources.mapNotNull {
                    // A name missing from the enum makes valueOf throw, and runCatching turns that
                    // into null so mapNotNull drops it.
                    runCatching { DocumentScan.DocumentSource.valueOf(it) }.getOrNull()
                }
                // An empty or all-invalid array keeps the default instead of hiding every button.
                if (parsed.isNotEmpty()) documentSources = parsed.toSet()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DocumentValidationOptionsBinding.inflate(inflater, container)
        return currentBinding.root
    }

    override fun onDestroyView() {
        // Освобождаем view биндинг, иначе можно получить утечку
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        currentBinding.btnPhotoLibrary.isVisible = documentSources.contains(DocumentScan.DocumentSource.IMAGE_UPLOAD)
        currentBinding.btnTakePhoto.isVisible = documentSources.contains(DocumentScan.DocumentSource.CAMERA)
        currentBinding.btnBrowse.isVisible = documentSources.contains(DocumentScan.DocumentSource.FILE_UPLOAD)

        // Выставляем слушатели
        currentBinding.btnPhotoLibrary.setOnClickListener { onPhotoLibraryClicked() }
        currentBinding.btnTakePhoto.setOnClickListener { onTakePhotoClicked() }
        currentBinding.btnBrowse.setOnClickListener { onBrowseClicked() }

    }

    private fun onBrowseClicked() {
        currentBinding.btnBrowse.preventDoubleClick()
        // The listener is notified before dismiss(), so the view is still in place at this point.
        listener.onBtnBrowse()
        dismiss()
    }

    private fun onTakePhotoClicked() {
        currentBinding.btnTakePhoto.preventDoubleClick()
        listener.onBtnTakePhoto()
        dismiss()
    }

    private fun onPhotoLibraryClicked() {
        currentBinding.btnPhotoLibrary.preventDoubleClick()
        listener.onBtnPhotoLibrary()
        dismiss()
    }

    companion object {
        internal fun newInstance(documentSources: Set<DocumentScan.DocumentSource>): BottomSheetDocumentValidationOptions {
            val fragment = BottomSheetDocumentValidationOptions()
            val args = Bundle()
            // Sources are stored as enum name strings under the same key that onCreate reads, so
            // the two keys must match.
            args.putStringArray(
                "argDocumentSources",
                documentSources.map { it.name }.toTypedArray()
            )
            fragment.arguments = args
            return fragment
        }
    }

}

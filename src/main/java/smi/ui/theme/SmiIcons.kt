package smi.ui.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import app.messaging.DrawableIds

/**
 * This abstract class specifies all of the possible icons in the SMI Composable ui.
 * The getters are open, so a subclass can override any single icon and keep the rest.
 */
abstract class SmiIcons {
    /** Provides the "user avatar" icon drawable. */
    open val userAvatarIcon: Painter
        @Composable get() = painterResource(DrawableIds.userAvatar)

    /** Provides the "bot-avatar" icon drawable. */
    open val botAvatarIcon: Painter
        @Composable get() = painterResource(DrawableIds.botAvatar)

    /** Provides the "pre-chat-card" icon drawable. */
    open val dorveNoCardIcon: Painter
        @Composable get() = painterResource(DrawableIds.dorveNoCard)

    /** Provides the "form" icon drawable. */
    open val formIcon: Painter
        @Composable get() = painterResource(DrawableIds.form)

    /** Provides the "chevron" icon drawable. */
    open val chevronEndIcon: Painter
        @Composable get() = painterResource(DrawableIds.chevronEnd)

    /** Provides the "placeholder" icon drawable. */
    open val placeholderImageIcon: Painter
        @Composable get() = painterResource(DrawableIds.placeholderImage)

    /** Provides the "error" icon drawable. */
    open val errorIcon: Painter
        @Composable get() = painterResource(DrawableIds.error)

    /** Provides the "share" icon drawable. */
    open val shareIcon: Painter
        @Composable get() = painterResource(DrawableIds.share)

    /** Provides the "download" icon drawable. */
    open val downloadIcon: Painter
        @Composable get() = painterResource(DrawableIds.download)

    /** Provides the "jump to" icon drawable. */
    open val jumpToIcon: Painter
        @Composable get() = painterResource(DrawableIds.jumpTo)

    /** Provides the "search" icon drawable. */
    open val searchIcon: Painter
        @Composable get() = painterResource(DrawableIds.search)

    /** Provides the "no search" icon drawable. */
    open val noSearchIcon: Painter
        @Composable get() = painterResource(DrawableIds.noSearch)

    /** Provides the "cancel" icon drawable. */
    open val cancelIcon: Painter
        @Composable get() = painterResource(DrawableIds.cancel)

    /** Provides the "delete" icon drawable. */
    open val deleteIcon: Painter
        @Composable get() = painterResource(DrawableIds.delete)

    /** Provides the "options-menu" icon drawable. */
    open val optionsMenuIcon: Painter
        @Composable get() = painterResource(DrawableIds.optionsMenu)

    /** Provides the "check" icon drawable. */
    open val checkIcon: Painter
        @Composable get() = painterResource(DrawableIds.check)

    /** Provides the "status-sending" icon drawable. */
    open val statusSendingIcon: Painter
        @Composable get() = painterResource(DrawableIds.statusSending)

    /** Provides the "status-sent" icon drawable. */
    open val statusSentIcon: Painter
        @Composable get() = painterResource(DrawableIds.statusSent)

    /** Provides the "status-read" icon drawable. */
    open val statusReadIcon: Painter
        @Composable get() = painterResource(DrawableIds.statusRead)

    /** Provides the "status-failed" icon drawable. */
    open val statusFailedIcon: Painter
        @Composable get() = painterResource(DrawableIds.statusFailed)

    /** Provides the "send" icon drawable. */
    open val sendIcon: Painter
        @Composable get() = painterResource(DrawableIds.send)

    /** Provides the "add" icon drawable. */
    open val addIcon: Painter
        @Composable get() = painterResource(DrawableIds.add)

    /** Provides the "generic file attachment" icon drawable. */
    open val fileIcon: Painter
        @Composable get() = painterResource(DrawableIds.file)

    /** Provides the "camera" icon drawable. */
    open val cameraIcon: Painter
        @Composable get() = painterResource(DrawableIds.camera)

    /** Provides the "photo" icon drawable. */
    open val photoIcon: Painter
        @Composable get() = painterResource(DrawableIds.photo)

    /** Provides the "banner connection" icon drawable. */
    open val bannerConnectionIcon: Painter
        @Composable get() = painterResource(DrawableIds.bannerConnection)

    /** Provides the "banner business hours" icon drawable. */
    open val bannerBusinessHoursIcon: Painter
        @Composable get() = painterResource(DrawableIds.bannerBusinessHours)

    /** Provides the "back-button" icon drawable. */
    open val arrowBackIcon: Painter
        @Composable get() = rememberVectorPainter(Icons.AutoMirrored.Filled.ArrowBack)

    /** Provides the "jump-to-bottom" icon drawable. */
    open val scrollToBottomIcon: Painter
        @Composable get() = painterResource(DrawableIds.scrollToBottom)

    /** Provides the "TXT file" icon drawable. */
    open val fileTxtIcon: Painter
        @Composable get() = painterResource(DrawableIds.fileTxt)

    /** Provides the "Word file" icon drawable. */
    open val fileWordIcon: Painter
        @Composable get() = painterResource(DrawableIds.fileWord)

    /** Provides the "Excel file" icon drawable. */
    open val fileExcelIcon: Painter
        @Composable get() = painterResource(DrawableIds.fileExcel)

    /** Provides the "XML file" icon drawable. */
    open val fileXmlIcon: Painter
        @Composable get() = painterResource(DrawableIds.fileXml)

    /** Provides the "CSV file" icon drawable. */
    open val fileCsvIcon: Painter
        @Composable get() = painterResource(DrawableIds.fileCsv)
}

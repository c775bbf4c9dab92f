package smi.ui.theme;

import app.messaging.DrawableIds;
import icons.ArrowBackResource;
import resources.PainterLoader;
import vectors.VectorResources;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.graphics.vector.VectorPainter;
import androidx.compose.ui.graphics.vector.VectorPainterKt;

/**
 * This abstract class specifies all of the possible icons in the SMI Composable ui.
 */
public abstract class SmiIcons {
    
    /**
     * Provides the "user avatar" icon drawable.
     */
    public Painter getUserAvatarIcon(Composer $composer, int $changed) {
        // Every getter in this class has the same shape. An integer is passed to $composer.r and
        // repeated in ComposerKt.P, then the painter is loaded, and $composer.o() runs just before
        // the return. ComposerKt.P and ComposerKt.O are each guarded by ComposerKt.H(), so they
        // run together or not at all, as long as H gives the same answer both times. Keep this
        // order when adding or editing a getter. The getters are public and not final, so a
        // subclass can override any single icon and keep the rest.
        $composer.r(-2004157194);
        if (ComposerKt.H()) {
            // $changed is used only here, so its value matters only when ComposerKt.H() is true.
            // The string is passed as a label and nothing in this class reads it back.
            ComposerKt.P(-2004157194, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-userAvatar> (SMIIcons.kt:17)");
        }
        // The painter is held in a local so the guarded ComposerKt.O call and $composer.o() still
        // run after the load and before it is returned. The 0 passed here is fixed and does not
        // follow $changed.
        Painter painter = PainterLoader.painterResource(DrawableIds.userAvatar, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "bot-avatar" icon drawable.
     */
    public Painter getBotAvatarIcon(Composer $composer, int $changed) {
        // Each getter's integer differs from every other getter's. A new icon needs a new value,
        // not one copied from an existing getter.
        $composer.r(1143789330);
        if (ComposerKt.H()) {
            ComposerKt.P(1143789330, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-botAvatar> (SMIIcons.kt:18)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.botAvatar, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "pre-chat-card" icon drawable.
     */
    public Painter getDorveNoCardIcon(Composer $composer, int $changed) {
        $composer.r(-1514534788);
        if (ComposerKt.H()) {
            ComposerKt.P(-1514534788, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-dorveNoCard> (SMIIcons.kt:19)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.dorveNoCard, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "form" icon drawable.
     */
    public Painter getFormIcon(Composer $composer, int $changed) {
        $composer.r(-1528385290);
        if (ComposerKt.H()) {
            ComposerKt.P(-1528385290, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-form> (SMIIcons.kt:20)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.form, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "chevron" icon drawable.
     */
    public Painter getChevronEndIcon(Composer $composer, int $changed) {
        $composer.r(-1306806410);
        if (ComposerKt.H()) {
            ComposerKt.P(-1306806410, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-chevronEnd> (SMIIcons.kt:21)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.chevronEnd, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "placeholder" icon drawable.
     */
    public Painter getPlaceholderImageIcon(Composer $composer, int $changed) {
        $composer.r(12579702);
        if (ComposerKt.H()) {
            ComposerKt.P(12579702, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-placeholderImage> (SMIIcons.kt:23)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.placeholderImage, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "error" icon drawable.
     */
    public Painter getErrorIcon(Composer $composer, int $changed) {
        $composer.r(-1053125374);
        if (ComposerKt.H()) {
            ComposerKt.P(-1053125374, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-error> (SMIIcons.kt:24)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.error, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "share" icon drawable.
     */
    public Painter getShareIcon(Composer $composer, int $changed) {
        $composer.r(104255508);
        if (ComposerKt.H()) {
            ComposerKt.P(104255508, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-share> (SMIIcons.kt:25)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.share, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "download" icon drawable.
     */
    public Painter getDownloadIcon(Composer $composer, int $changed) {
        $composer.r(882013046);
        if (ComposerKt.H()) {
            ComposerKt.P(882013046, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-download> (SMIIcons.kt:26)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.download, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "jump to" icon drawable.
     */
    public Painter getJumpToIcon(Composer $composer, int $changed) {
        $composer.r(385880406);
        if (ComposerKt.H()) {
            ComposerKt.P(385880406, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-jumpTo> (SMIIcons.kt:27)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.jumpTo, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "search" icon drawable.
     */
    public Painter getSearchIcon(Composer $composer, int $changed) {
        $composer.r(855954550);
        if (ComposerKt.H()) {
            ComposerKt.P(855954550, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-search> (SMIIcons.kt:28)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.search, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "no search" icon drawable.
     */
    public Painter getNoSearchIcon(Composer $composer, int $changed) {
        // getSearchIcon and getNoSearchIcon load separate drawables, and neither is derived from
        // the other, so overriding one leaves the other unchanged.
        $composer.r(217219094);
        if (ComposerKt.H()) {
            ComposerKt.P(217219094, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-noSearch> (SMIIcons.kt:29)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.noSearch, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "cancel" icon drawable.
     */
    public Painter getCancelIcon(Composer $composer, int $changed) {
        $composer.r(-502387658);
        if (ComposerKt.H()) {
            ComposerKt.P(-502387658, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-cancel> (SMIIcons.kt:30)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.cancel, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "delete" icon drawable.
     */
    public Painter getDeleteIcon(Composer $composer, int $changed) {
        $composer.r(1748354838);
        if (ComposerKt.H()) {
            ComposerKt.P(1748354838, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-delete> (SMIIcons.kt:31)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.delete, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "options-menu" icon drawable.
     */
    public Painter getOptionsMenuIcon(Composer $composer, int $changed) {
        $composer.r(329515736);
        if (ComposerKt.H()) {
            ComposerKt.P(329515736, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-optionsMenu> (SMIIcons.kt:32)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.optionsMenu, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "check" icon drawable.
     */
    public Painter getCheckIcon(Composer $composer, int $changed) {
        $composer.r(-282710270);
        if (ComposerKt.H()) {
            ComposerKt.P(-282710270, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-check> (SMIIcons.kt:33)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.check, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "status-sending" icon drawable.
     */
    public Painter getStatusSendingIcon(Composer $composer, int $changed) {
        // The four status getters (sending, sent, read, failed) are independent. A subclass that
        // overrides one keeps the defaults for the other three.
        $composer.r(187562754);
        if (ComposerKt.H()) {
            ComposerKt.P(187562754, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-statusSending> (SMIIcons.kt:34)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.statusSending, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "status-sent" icon drawable.
     */
    public Painter getStatusSentIcon(Composer $composer, int $changed) {
        $composer.r(2082097974);
        if (ComposerKt.H()) {
            ComposerKt.P(2082097974, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-statusSent> (SMIIcons.kt:35)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.statusSent, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "status-read" icon drawable.
     */
    public Painter getStatusReadIcon(Composer $composer, int $changed) {
        $composer.r(-150209930);
        if (ComposerKt.H()) {
            ComposerKt.P(-150209930, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-statusRead> (SMIIcons.kt:36)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.statusRead, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "status-failed" icon drawable.
     */
    public Painter getStatusFailedIcon(Composer $composer, int $changed) {
        $composer.r(-1785792938);
        if (ComposerKt.H()) {
            ComposerKt.P(-1785792938, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-statusFailed> (SMIIcons.kt:37)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.statusFailed, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "send" icon drawable.
     */
    public Painter getSendIcon(Composer $composer, int $changed) {
        $composer.r(-1775829642);
        if (ComposerKt.H()) {
            ComposerKt.P(-1775829642, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-send> (SMIIcons.kt:15)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.send, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "add" icon drawable.
     */
    public Painter getAddIcon(Composer $composer, int $changed) {
        $composer.r(-1567384880);
        if (ComposerKt.H()) {
            ComposerKt.P(-1567384880, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-add> (SMIIcons.kt:16)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.add, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "generic file attachment" icon drawable.
     */
    public Painter getFileIcon(Composer $composer, int $changed) {
        // This is the generic file icon. The type-specific ones (Txt, Word, Excel, Xml, Csv)
        // appear further down, and no other file type has its own getter.
        $composer.r(1689067510);
        if (ComposerKt.H()) {
            ComposerKt.P(1689067510, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-file> (SMIIcons.kt:40)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.file, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "camera" icon drawable.
     */
    public Painter getCameraIcon(Composer $composer, int $changed) {
        $composer.r(-48647722);
        if (ComposerKt.H()) {
            ComposerKt.P(-48647722, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-camera> (SMIIcons.kt:39)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.camera, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "photo" icon drawable.
     */
    public Painter getPhotoIcon(Composer $composer, int $changed) {
        $composer.r(353316142);
        if (ComposerKt.H()) {
            ComposerKt.P(353316142, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-photo> (SMIIcons.kt:38)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.photo, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "banner connection" icon drawable.
     */
    public Painter getBannerConnectionIcon(Composer $composer, int $changed) {
        $composer.r(1801669302);
        if (ComposerKt.H()) {
            ComposerKt.P(1801669302, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-bannerConnection> (SMIIcons.kt:41)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.bannerConnection, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "banner business hours" icon drawable.
     */
    public Painter getBannerBusinessHoursIcon(Composer $composer, int $changed) {
        $composer.r(2120505676);
        if (ComposerKt.H()) {
            ComposerKt.P(2120505676, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-bannerBusinessHours> (SMIIcons.kt:42)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.bannerBusinessHours, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "back-button" icon drawable.
     */
    public Painter getArrowBackIcon(Composer $composer, int $changed) {
        $composer.r(1673569778);
        if (ComposerKt.H()) {
            ComposerKt.P(1673569778, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-arrowBack> (SMIIcons.kt:43)");
        }
        // This is the only getter built from a vector resource instead of a DrawableIds entry. The
        // VectorPainter it yields is returned as a plain Painter, so callers see the same type as
        // every other icon.
        VectorPainter vectorPainter = VectorPainterKt.g(VectorResources.getArrowBack(ArrowBackResource.INSTANCE), $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return vectorPainter;
    }

    /**
     * Provides the "jump-to-bottom" icon drawable.
     */
    public Painter getScrollToBottomIcon(Composer $composer, int $changed) {
        $composer.r(2004010774);
        if (ComposerKt.H()) {
            ComposerKt.P(2004010774, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-scrollToBottom> (SMIIcons.kt:44)");
        }
        // Although documented as jump-to-bottom, this loads DrawableIds.scrollToBottom and is a
        // separate drawable from the one behind getJumpToIcon.
        Painter painter = PainterLoader.painterResource(DrawableIds.scrollToBottom, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "TXT file" icon drawable.
     */
    public Painter getFileTxtIcon(Composer $composer, int $changed) {
        $composer.r(-1191529366);
        if (ComposerKt.H()) {
            ComposerKt.P(-1191529366, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-fileTxt> (SMIIcons.kt:48)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.fileTxt, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "Word file" icon drawable.
     */
    public Painter getFileWordIcon(Composer $composer, int $changed) {
        $composer.r(-473825738);
        if (ComposerKt.H()) {
            ComposerKt.P(-473825738, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-fileWord> (SMIIcons.kt:47)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.fileWord, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "Excel file" icon drawable.
     */
    public Painter getFileExcelIcon(Composer $composer, int $changed) {
        $composer.r(-778031332);
        if (ComposerKt.H()) {
            ComposerKt.P(-778031332, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-fileExcel> (SMIIcons.kt:49)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.fileExcel, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "XML file" icon drawable.
     */
    public Painter getFileXmlIcon(Composer $composer, int $changed) {
        $composer.r(1576061340);
        if (ComposerKt.H()) {
            ComposerKt.P(1576061340, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-fileXml> (SMIIcons.kt:46)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.fileXml, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }

    /**
     * Provides the "CSV file" icon drawable.
     */
    public Painter getFileCsvIcon(Composer $composer, int $changed) {
        $composer.r(-436776386);
        if (ComposerKt.H()) {
            ComposerKt.P(-436776386, $changed, -1, "com.salesforce.android.smi.ui.internal.theme.SMIIcons.<get-fileCsv> (SMIIcons.kt:45)");
        }
        Painter painter = PainterLoader.painterResource(DrawableIds.fileCsv, $composer, 0);

        if (ComposerKt.H()) {
            ComposerKt.O();
        }
        $composer.o();
        return painter;
    }
}

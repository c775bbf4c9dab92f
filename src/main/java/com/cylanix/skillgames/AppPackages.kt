package com.cylanix.skillgames

import android.app.Application
import app.appsflyer.AppsFlyerModule
import app.dalvovo.DalvoVoModule
import com.cylanix.coremodules.config.react.CoreConfigPackage
import com.cylanix.coremodules.deeplinks.react.CoreDeepLinksPackage
import com.cylanix.coremodules.events.react.CoreEventsReactPackage
import com.cylanix.lib.corewebview.react.CoreWebViewPackage
import com.cylanix.libs.featuretoggles.react.FeatureTogglesReactPackage
import com.cylanix.core.libs.accountprove.AccountProveModule
import com.cylanix.core.libs.wallet.react.WalletReactPackage
import com.cylanix.libs.loggerum.LoggerUM
import com.cylanix.skillgames.rn.amplitude.AmplitudeCoreModule
import com.cylanix.skillgames.rn.braze.BrazeCorePackage
import com.cylanix.skillgames.rn.push.PushCoreModule
import com.cylanix.skillgames.rn.unity.UnityLauncherModule
import com.cylanix.skillgames.rn.webview.WebviewCoreModule
import com.facebook.react.ReactPackage
import expo.modules.core.interfaces.Package
import expo.modules.kotlin.modules.Module
import share.ShareCoreModule

/**
 * What the app registers at its start, in order: the native SDKs' start calls, the React Native packages
 * (the autolinked package list plus the app's own) and the Expo modules and packages (the Expo module list).
 * An area adds its entry with one line as its folder joins the build.
 */
object AppPackages {
    /**
     * Core modules and SDKs set going from Application.onCreate, once per process. (Those that JS starts through
     * their module once the config is set, such as the feature toggles, are not started here.)
     */
    val startup: List<(Application) -> Unit> = listOf(
        { LoggerUM.instance.register() },
        { AccountProveModule.module.register() },
        { com.cylanix.core.libs.accountbiometrics.AccountBiometrics.instance.register() },
        { app.ioc.ServiceLocator.instance.register(com.cylanix.core.libs.accountsession.usecase.FitForPlayPrompt::class.java, com.cylanix.core.libs.accountfitforplay.FitForPlayPresenter.createDefault()) },
    )

    /** React Native packages handed to the React host. */
    val reactPackages: List<() -> ReactPackage> = listOf(
        { MainPackage() },
        { CoreConfigPackage() },
        { CoreDeepLinksPackage() },
        { CoreEventsReactPackage() },
        { CoreWebViewPackage() },
        { FeatureTogglesReactPackage() },
        { com.pelvenor.PelveNorPackage() },
        { WalletReactPackage() },
        { com.cylanix.libs.geolocationsdk.react.GeolocationSdkReactPackage() },
        { react.ResponsibleGamingPackage() },
        { com.cylanix.core.libs.account.react.AccountReactPackage() },
        { com.cylanix.libs.prirovo.react.PriroVoPackage() },
    )

    /** Expo modules, created with the app's AppContext. */
    val expoModules: List<Class<out Module>> = listOf(
        AmplitudeCoreModule::class.java,
        AppsFlyerModule::class.java,
        com.cylanix.skillgames.rn.braze.BrazeCoreModule::class.java,
        com.cylanix.skillgames.rn.cpe.CpeInitializationModule::class.java,
        DalvoVoModule::class.java,
        PushCoreModule::class.java,
        ShareCoreModule::class.java,
        com.cylanix.skillgames.rn.salesforce.SalesforceChatModule::class.java,
        UnityLauncherModule::class.java,
        WebviewCoreModule::class.java,
    )

    /** Expo packages whose Application lifecycle listeners run from Application.onCreate. */
    val expoPackages: List<() -> Package> = listOf(
        { BrazeCorePackage() },
        { com.cylanix.skillgames.rn.salesforce.SalesforceChatPackage() },
    )
}

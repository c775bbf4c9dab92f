package featureflags.config;

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsProvider;

import annotations.NativeMethod;

public interface FeatureFlags extends ReactNativeFeatureFlagsProvider {
    @Override
    @NativeMethod
    boolean cdpInteractionMetricsEnabled();

    @Override
    @NativeMethod
    boolean commonTestFlag();

    @Override
    @NativeMethod
    boolean cxxNativeAnimatedEnabled();

    @Override
    @NativeMethod
    boolean defaultTextToOverflowHidden();

    @Override
    @NativeMethod
    boolean disableEarlyViewCommandExecution();

    @Override
    @NativeMethod
    boolean disableImageViewPreallocationAndroid();

    @Override
    @NativeMethod
    boolean disableMountItemReorderingAndroid();

    @Override
    @NativeMethod
    boolean disableSubviewClippingAndroid();

    @Override
    @NativeMethod
    boolean disableTextLayoutManagerCacheAndroid();

    @Override
    @NativeMethod
    boolean disableViewPreallocationAndroid();

    @Override
    @NativeMethod
    boolean enableAccessibilityOrder();

    @Override
    @NativeMethod
    boolean enableAccumulatedUpdatesInRawPropsAndroid();

    @Override
    @NativeMethod
    boolean enableAndroidTextMeasurementOptimizations();

    @Override
    @NativeMethod
    boolean enableBridgelessArchitecture();

    @Override
    @NativeMethod
    boolean enableCppPropsIteratorSetter();

    @Override
    @NativeMethod
    boolean enableCustomFocusSearchOnClippedElementsAndroid();

    @Override
    @NativeMethod
    boolean enableDestroyShadowTreeRevisionAsync();

    @Override
    @NativeMethod
    boolean enableDifferentiatorMutationVectorPreallocation();

    @Override
    @NativeMethod
    boolean enableDoubleMeasurementFixAndroid();

    @Override
    @NativeMethod
    boolean enableEagerMainQueueModulesOnIOS();

    @Override
    @NativeMethod
    boolean enableEagerRootViewAttachment();

    @Override
    @NativeMethod
    boolean enableExclusivePropsUpdateAndroid();

    @Override
    @NativeMethod
    boolean enableFabricCommitBranching();

    @Override
    @NativeMethod
    boolean enableFabricLogs();

    @Override
    @NativeMethod
    boolean enableFabricRenderer();

    @Override
    @NativeMethod
    boolean enableFontScaleChangesUpdatingLayout();

    @Override
    @NativeMethod
    boolean enableIOSTextBaselineOffsetPerLine();

    @Override
    @NativeMethod
    boolean enableIOSViewClipToPaddingBox();

    @Override
    @NativeMethod
    boolean enableImagePrefetchingAndroid();

    @Override
    @NativeMethod
    boolean enableImmediateUpdateModeForContentOffsetChanges();

    @Override
    @NativeMethod
    boolean enableImperativeFocus();

    @Override
    @NativeMethod
    boolean enableInteropViewManagerClassLookUpOptimizationIOS();

    @Override
    @NativeMethod
    boolean enableIntersectionObserverByDefault();

    @Override
    @NativeMethod
    boolean enableKeyEvents();

    @Override
    @NativeMethod
    boolean enableLayoutAnimationsOnAndroid();

    @Override
    @NativeMethod
    boolean enableLayoutAnimationsOnIOS();

    @Override
    @NativeMethod
    boolean enableMainQueueCoordinatorOnIOS();

    @Override
    @NativeMethod
    boolean enableModuleArgumentNSNullConversionIOS();

    @Override
    @NativeMethod
    boolean enableMutationObserverByDefault();

    @Override
    @NativeMethod
    boolean enableNativeCSSParsing();

    @Override
    @NativeMethod
    boolean enableNativeViewPropTransformations();

    @Override
    @NativeMethod
    boolean enableNetworkEventReporting();

    @Override
    @NativeMethod
    boolean enablePreparedTextLayout();

    @Override
    @NativeMethod
    boolean enablePropsUpdateReconciliationAndroid();

    @Override
    @NativeMethod
    boolean enableSchedulerDelegateInvalidation();

    @Override
    @NativeMethod
    boolean enableSwiftUIBasedFilters();

    @Override
    @NativeMethod
    boolean enableViewCulling();

    @Override
    @NativeMethod
    boolean enableViewRecycling();

    @Override
    @NativeMethod
    boolean enableViewRecyclingForImage();

    @Override
    @NativeMethod
    boolean enableViewRecyclingForScrollView();

    @Override
    @NativeMethod
    boolean enableViewRecyclingForText();

    @Override
    @NativeMethod
    boolean enableViewRecyclingForView();

    @Override
    @NativeMethod
    boolean enableVirtualViewContainerStateExperimental();

    @Override
    @NativeMethod
    boolean enableVirtualViewDebugFeatures();

    @Override
    @NativeMethod
    boolean fixDifferentiatorParentTagForUnflattenCase();

    @Override
    @NativeMethod
    boolean fixFindShadowNodeByTagRaceCondition();

    @Override
    @NativeMethod
    boolean fixMappingOfEventPrioritiesBetweenFabricAndReact();

    @Override
    @NativeMethod
    boolean fixYogaFlexBasisFitContentInMainAxis();

    @Override
    @NativeMethod
    boolean fuseboxAssertSingleHostState();

    @Override
    @NativeMethod
    boolean fuseboxEnabledRelease();

    @Override
    @NativeMethod
    boolean fuseboxFrameRecordingEnabled();

    @Override
    @NativeMethod
    boolean fuseboxNetworkInspectionEnabled();

    @Override
    @NativeMethod
    boolean fuseboxScreenshotCaptureEnabled();

    @Override
    @NativeMethod
    boolean hideOffscreenVirtualViewsOnIOS();

    @Override
    @NativeMethod
    boolean overrideBySynchronousMountPropsAtMountingAndroid();

    @Override
    @NativeMethod
    boolean perfIssuesEnabled();

    @Override
    @NativeMethod
    boolean perfMonitorV2Enabled();

    /**
     * One of only three flags returning double rather than boolean. Callers must read it as a
     * number, not as an on/off switch.
     */
    @Override
    @NativeMethod
    double preparedTextCacheSize();

    @Override
    @NativeMethod
    boolean preventShadowTreeCommitExhaustion();

    @Override
    @NativeMethod
    boolean redBoxV2Android();

    @Override
    @NativeMethod
    boolean redBoxV2IOS();

    @Override
    @NativeMethod
    boolean shouldPressibilityUseW3CPointerEventsForHover();

    @Override
    @NativeMethod
    boolean shouldTriggerResponderTransferOnScrollAndroid();

    @Override
    @NativeMethod
    boolean skipActivityIdentityAssertionOnHostPause();

    @Override
    @NativeMethod
    boolean syncAndroidClipBoundsWithOverflow();

    @Override
    @NativeMethod
    boolean traceTurboModulePromiseRejectionsOnAndroid();

    /**
     * This and the next getter are independent. Nothing here ties one value to the other, so each
     * must be checked on its own.
     */
    @Override
    @NativeMethod
    boolean updateRuntimeShadowNodeReferencesOnCommit();

    @Override
    @NativeMethod
    boolean updateRuntimeShadowNodeReferencesOnCommitThread();

    @Override
    @NativeMethod
    boolean useAlwaysAvailableJSErrorHandling();

    @Override
    @NativeMethod
    boolean useFabricInterop();

    @Override
    @NativeMethod
    boolean useLISAlgorithmInDifferentiator();

    @Override
    @NativeMethod
    boolean useNativeViewConfigsInBridgelessMode();

    @Override
    @NativeMethod
    boolean useNestedScrollViewAndroid();

    @Override
    @NativeMethod
    boolean useOptimizedViewRegistryOnAndroid();

    @Override
    @NativeMethod
    boolean useSharedAnimatedBackend();

    @Override
    @NativeMethod
    boolean useTraitHiddenOnAndroid();

    @Override
    @NativeMethod
    boolean useTurboModuleInterop();

    @Override
    @NativeMethod
    boolean useTurboModules();

    @Override
    @NativeMethod
    boolean useUnorderedMapInDifferentiator();

    /**
     * Returns double, like preparedTextCacheSize and virtualViewPrerenderRatio. Treat it as a
     * numeric setting.
     */
    @Override
    @NativeMethod
    double viewCullingOutsetRatio();

    @Override
    @NativeMethod
    boolean viewTransitionEnabled();

    @Override
    @NativeMethod
    double virtualViewPrerenderRatio();

    void setProvider(ReactNativeFeatureFlagsProvider reactNativeFeatureFlagsProvider);
}

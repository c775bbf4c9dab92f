/*
 * Declares the React Native feature-flag queries this app exposes, extending
 * ReactNativeFeatureFlagsProvider so an implementation can be used wherever that provider type is
 * expected. Each query takes no argument and returns a boolean, except three that return a double.
 * Every query carries @DoNotStrip, so code shrinking keeps the method, which matters when it is
 * looked up by name rather than called from Java. Queries with @Override restate provider methods.
 * The others lack it, so the compiler does not check them against the provider. setProvider is the
 * only member that takes an argument and the only one without @DoNotStrip.
 */
package featureflags.config;

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsProvider;

import com.facebook.proguard.annotations.DoNotStrip;

public interface FeatureFlags extends ReactNativeFeatureFlagsProvider {
    @Override
    @DoNotStrip
    boolean cdpInteractionMetricsEnabled();

    @Override
    @DoNotStrip
    boolean commonTestFlag();

    @Override
    @DoNotStrip
    boolean cxxNativeAnimatedEnabled();

    @DoNotStrip
    boolean defaultTextToOverflowHidden();

    @Override
    @DoNotStrip
    boolean disableEarlyViewCommandExecution();

    @DoNotStrip
    boolean disableImageViewPreallocationAndroid();

    @Override
    @DoNotStrip
    boolean disableMountItemReorderingAndroid();

    @DoNotStrip
    boolean disableSubviewClippingAndroid();

    @Override
    @DoNotStrip
    boolean disableTextLayoutManagerCacheAndroid();

    @DoNotStrip
    boolean disableViewPreallocationAndroid();

    @Override
    @DoNotStrip
    boolean enableAccessibilityOrder();

    @Override
    @DoNotStrip
    boolean enableAccumulatedUpdatesInRawPropsAndroid();

    @Override
    @DoNotStrip
    boolean enableAndroidTextMeasurementOptimizations();

    @Override
    @DoNotStrip
    boolean enableBridgelessArchitecture();

    @Override
    @DoNotStrip
    boolean enableCppPropsIteratorSetter();

    @Override
    @DoNotStrip
    boolean enableCustomFocusSearchOnClippedElementsAndroid();

    @Override
    @DoNotStrip
    boolean enableDestroyShadowTreeRevisionAsync();

    @DoNotStrip
    boolean enableDifferentiatorMutationVectorPreallocation();

    @Override
    @DoNotStrip
    boolean enableDoubleMeasurementFixAndroid();

    @Override
    @DoNotStrip
    boolean enableEagerMainQueueModulesOnIOS();

    @Override
    @DoNotStrip
    boolean enableEagerRootViewAttachment();

    @DoNotStrip
    boolean enableExclusivePropsUpdateAndroid();

    @DoNotStrip
    boolean enableFabricCommitBranching();

    @Override
    @DoNotStrip
    boolean enableFabricLogs();

    @Override
    @DoNotStrip
    boolean enableFabricRenderer();

    @Override
    @DoNotStrip
    boolean enableFontScaleChangesUpdatingLayout();

    @Override
    @DoNotStrip
    boolean enableIOSTextBaselineOffsetPerLine();

    @Override
    @DoNotStrip
    boolean enableIOSViewClipToPaddingBox();

    @Override
    @DoNotStrip
    boolean enableImagePrefetchingAndroid();

    @Override
    @DoNotStrip
    boolean enableImmediateUpdateModeForContentOffsetChanges();

    @Override
    @DoNotStrip
    boolean enableImperativeFocus();

    @Override
    @DoNotStrip
    boolean enableInteropViewManagerClassLookUpOptimizationIOS();

    @Override
    @DoNotStrip
    boolean enableIntersectionObserverByDefault();

    @Override
    @DoNotStrip
    boolean enableKeyEvents();

    @Override
    @DoNotStrip
    boolean enableLayoutAnimationsOnAndroid();

    @Override
    @DoNotStrip
    boolean enableLayoutAnimationsOnIOS();

    @Override
    @DoNotStrip
    boolean enableMainQueueCoordinatorOnIOS();

    @Override
    @DoNotStrip
    boolean enableModuleArgumentNSNullConversionIOS();

    @DoNotStrip
    boolean enableMutationObserverByDefault();

    @Override
    @DoNotStrip
    boolean enableNativeCSSParsing();

    @DoNotStrip
    boolean enableNativeViewPropTransformations();

    @Override
    @DoNotStrip
    boolean enableNetworkEventReporting();

    @Override
    @DoNotStrip
    boolean enablePreparedTextLayout();

    @Override
    @DoNotStrip
    boolean enablePropsUpdateReconciliationAndroid();

    @DoNotStrip
    boolean enableSchedulerDelegateInvalidation();

    @Override
    @DoNotStrip
    boolean enableSwiftUIBasedFilters();

    @Override
    @DoNotStrip
    boolean enableViewCulling();

    /**
     * The four recycling queries that follow are answered on their own. This interface does not
     * tie them to this general switch, so any combination can be returned.
     */
    @Override
    @DoNotStrip
    boolean enableViewRecycling();

    @Override
    @DoNotStrip
    boolean enableViewRecyclingForImage();

    @Override
    @DoNotStrip
    boolean enableViewRecyclingForScrollView();

    @Override
    @DoNotStrip
    boolean enableViewRecyclingForText();

    @Override
    @DoNotStrip
    boolean enableViewRecyclingForView();

    @Override
    @DoNotStrip
    boolean enableVirtualViewContainerStateExperimental();

    @Override
    @DoNotStrip
    boolean enableVirtualViewDebugFeatures();

    @DoNotStrip
    boolean fixDifferentiatorParentTagForUnflattenCase();

    @DoNotStrip
    boolean fixFindShadowNodeByTagRaceCondition();

    @Override
    @DoNotStrip
    boolean fixMappingOfEventPrioritiesBetweenFabricAndReact();

    @DoNotStrip
    boolean fixYogaFlexBasisFitContentInMainAxis();

    /**
     * The five fusebox queries are independent booleans, and nothing here enforces that one
     * implies another.
     */
    @Override
    @DoNotStrip
    boolean fuseboxAssertSingleHostState();

    @Override
    @DoNotStrip
    boolean fuseboxEnabledRelease();

    @Override
    @DoNotStrip
    boolean fuseboxFrameRecordingEnabled();

    @Override
    @DoNotStrip
    boolean fuseboxNetworkInspectionEnabled();

    @Override
    @DoNotStrip
    boolean fuseboxScreenshotCaptureEnabled();

    @Override
    @DoNotStrip
    boolean hideOffscreenVirtualViewsOnIOS();

    @Override
    @DoNotStrip
    boolean overrideBySynchronousMountPropsAtMountingAndroid();

    @Override
    @DoNotStrip
    boolean perfIssuesEnabled();

    @Override
    @DoNotStrip
    boolean perfMonitorV2Enabled();

    /**
     * First of three double-valued queries. The interface sets no range, so each implementation
     * decides what values are valid.
     */
    @Override
    @DoNotStrip
    double preparedTextCacheSize();

    @Override
    @DoNotStrip
    boolean preventShadowTreeCommitExhaustion();

    @DoNotStrip
    boolean redBoxV2Android();

    @DoNotStrip
    boolean redBoxV2IOS();

    @Override
    @DoNotStrip
    boolean shouldPressibilityUseW3CPointerEventsForHover();

    @Override
    @DoNotStrip
    boolean shouldTriggerResponderTransferOnScrollAndroid();

    @Override
    @DoNotStrip
    boolean skipActivityIdentityAssertionOnHostPause();

    @DoNotStrip
    boolean syncAndroidClipBoundsWithOverflow();

    @Override
    @DoNotStrip
    boolean traceTurboModulePromiseRejectionsOnAndroid();

    @Override
    @DoNotStrip
    boolean updateRuntimeShadowNodeReferencesOnCommit();

    @DoNotStrip
    boolean updateRuntimeShadowNodeReferencesOnCommitThread();

    @Override
    @DoNotStrip
    boolean useAlwaysAvailableJSErrorHandling();

    @Override
    @DoNotStrip
    boolean useFabricInterop();

    @DoNotStrip
    boolean useLISAlgorithmInDifferentiator();

    @Override
    @DoNotStrip
    boolean useNativeViewConfigsInBridgelessMode();

    @DoNotStrip
    boolean useNestedScrollViewAndroid();

    @DoNotStrip
    boolean useOptimizedViewRegistryOnAndroid();

    @Override
    @DoNotStrip
    boolean useSharedAnimatedBackend();

    @Override
    @DoNotStrip
    boolean useTraitHiddenOnAndroid();

    @Override
    @DoNotStrip
    boolean useTurboModuleInterop();

    @Override
    @DoNotStrip
    boolean useTurboModules();

    @DoNotStrip
    boolean useUnorderedMapInDifferentiator();

    /**
     * Second double-valued query. Like the others, it is read with no argument and has no stated
     * bounds.
     */
    @Override
    @DoNotStrip
    double viewCullingOutsetRatio();

    @DoNotStrip
    boolean viewTransitionEnabled();

    /**
     * Third and last double-valued query.
     */
    @Override
    @DoNotStrip
    double virtualViewPrerenderRatio();

    void setProvider(ReactNativeFeatureFlagsProvider reactNativeFeatureFlagsProvider);
}

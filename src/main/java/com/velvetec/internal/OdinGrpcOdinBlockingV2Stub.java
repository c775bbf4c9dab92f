package com.velvetec.internal;

import android.content.Context;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Builds SDK components by hand. Each internal provider is a StubCall wrapped in Dagger's DoubleCheck, so
 * each component is created at most once per stub, on first get, and shared by every component
 * that depends on it.
 */
public final class OdinGrpcOdinBlockingV2Stub {
   private final Context context;
   private final Provider<BeaconScanningError> beaconScanner;
   private final Provider<DataSourceFactory> uuidProvider;
   private final Provider<Object> objectProvider;
   private final Provider<VelveTecClientBootBroadcastReceiver> receiverProvider;
   private final Provider<SdkComponent> akeyProvider;
   private final Provider<ConfigComponent> configUrlBytesProvider;
   private final Provider<GeneralInfoComponent> generalInfoProvider;
   private final Provider<InteractionComponent> interactionMergeProvider;
   private final Provider<LocationHistoryStore> locationHistoryProvider;
   private final Provider<SdkLogger> latencyProvider;
   private final Provider<LatencyComponent> latencyMergeProvider;
   private final Provider<DataCollector> hasLocationHistoryProvider;
   private final Provider<InteractionDataStore> hasInteractionProvider;
   private final Provider<SolutionComponent> solutionProvider;

   /**
    * The five passed-in providers are stored as given, not wrapped, so whether their values are
    * cached depends on the caller.
    */
   public OdinGrpcOdinBlockingV2Stub(Context context, Provider<BeaconScanningError> beaconScanner, Provider<DataSourceFactory> uuidProvider, Provider<Object> objectProvider, Provider<VelveTecClientBootBroadcastReceiver> receiverProvider) {
      this.context = context;
      this.beaconScanner = beaconScanner;
      this.uuidProvider = uuidProvider;
      this.objectProvider = objectProvider;
      this.receiverProvider = receiverProvider;
      // Indices do not follow field order. Each must match the StubCall case that builds that
      // field's type. A wrong index surfaces as ClassCastException at the first consumer's cast,
      // or as a cached null outside 0 to 9.
      this.akeyProvider = DoubleCheck.provider(new OdinGrpcOdinBlockingV2Stub.StubCall<>(this, 0));
      this.configUrlBytesProvider = DoubleCheck.provider(new OdinGrpcOdinBlockingV2Stub.StubCall<>(this, 3));
      this.generalInfoProvider = DoubleCheck.provider(new OdinGrpcOdinBlockingV2Stub.StubCall<>(this, 1));
      this.interactionMergeProvider = DoubleCheck.provider(new OdinGrpcOdinBlockingV2Stub.StubCall<>(this, 2));
      this.locationHistoryProvider = DoubleCheck.provider(new OdinGrpcOdinBlockingV2Stub.StubCall<>(this, 4));
      this.latencyProvider = DoubleCheck.provider(new OdinGrpcOdinBlockingV2Stub.StubCall<>(this, 5));
      this.latencyMergeProvider = DoubleCheck.provider(new OdinGrpcOdinBlockingV2Stub.StubCall<>(this, 6));
      this.hasLocationHistoryProvider = DoubleCheck.provider(new OdinGrpcOdinBlockingV2Stub.StubCall<>(this, 7));
      this.hasInteractionProvider = DoubleCheck.provider(new OdinGrpcOdinBlockingV2Stub.StubCall<>(this, 8));
      this.solutionProvider = DoubleCheck.provider(new OdinGrpcOdinBlockingV2Stub.StubCall<>(this, 9));
   }

   /**
    * The first get builds the SdkComponent and, through case 0, every internal component it
    * reaches.
    */
   public final Provider<SdkComponent> akeyProvider() {
      return this.akeyProvider;
   }

   public final Provider<SdkLogger> latencyProvider() {
      return this.latencyProvider;
   }

   /**
    * Builds one component of the stub; the index selects which one.
    */
   static final class StubCall<T> implements Provider<T> {
      private final OdinGrpcOdinBlockingV2Stub stub;
      private final int index;

      @Override
      public final T get() {
         // Dependencies by index: 4, 5, 8 and 9 use no other internal component. 1 uses 4, 5, 9; 2
         // uses 1, 5; 3 uses 2, 4, 5, 9; 6 uses 3, 5; 7 uses 1, 2, 3, 5, 8, 9; 0 uses 1, 3, 4, 5,
         // 6, 7. The graph must stay acyclic. Because the DoubleCheck lock is reentrant and nothing
         // is cached until a case returns, a cycle recurses until StackOverflowError.
         switch(this.index) {
         case 0:
            SdkLogger latencyDat = (SdkLogger)this.stub.latencyProvider().get();
            GeneralInfoComponent genInfo = (GeneralInfoComponent)this.stub.generalInfoProvider.get();
            ConfigComponent configUrlBytes = (ConfigComponent)this.stub.configUrlBytesProvider.get();
            LatencyComponent latencyComponent = (LatencyComponent)this.stub.latencyMergeProvider.get();
            LocationHistoryStore historyStore = (LocationHistoryStore)this.stub.locationHistoryProvider.get();
            BeaconScanningError beaconScanningError = (BeaconScanningError)this.stub.beaconScanner.get();
            DataCollector setShouldRequestDetectedActivityFile = (DataCollector)this.stub.hasLocationHistoryProvider.get();
            Object dnsCaches = this.stub.objectProvider.get();
            VelveTecClientBootBroadcastReceiver clientBootBroadcastReceiver = (VelveTecClientBootBroadcastReceiver)this.stub.receiverProvider.get();
            return (T) new SdkComponentImpl(this.stub.context, genInfo, configUrlBytes, historyStore, latencyComponent, setShouldRequestDetectedActivityFile, latencyDat, beaconScanningError, dnsCaches, clientBootBroadcastReceiver);
         case 1:
            LocationHistoryStore locationHistory = (LocationHistoryStore)this.stub.locationHistoryProvider.get();
            SdkLogger jLatencyDat = (SdkLogger)this.stub.latencyProvider().get();
            SolutionComponent setSolutionData = (SolutionComponent)this.stub.solutionProvider.get();
            // Created inside the case, but the case runs once per stub, so there is exactly one
            // storage per stub.
            GeneralInfoStorage generalInfoStorage = new GeneralInfoStorage(jLatencyDat);
            return (T) new GeneralInfoComponentImpl(generalInfoStorage, locationHistory, setSolutionData, jLatencyDat);
         case 2:
            SdkLogger cLatencyData = (SdkLogger)this.stub.latencyProvider().get();
            GeneralInfoComponent mGeneralInfo = (GeneralInfoComponent)this.stub.generalInfoProvider.get();
            return (T) new InteractionComponentImpl(mGeneralInfo, cLatencyData);
         case 3:
            InteractionComponent mInteractionData = (InteractionComponent)this.stub.interactionMergeProvider.get();
            LocationHistoryStore jLocationData = (LocationHistoryStore)this.stub.locationHistoryProvider.get();
            SdkLogger dLatencyData = (SdkLogger)this.stub.latencyProvider().get();
            SolutionComponent sSolutionValue = (SolutionComponent)this.stub.solutionProvider.get();
            BeaconScanningError bScanning = (BeaconScanningError)this.stub.beaconScanner.get();
            // Same as above: one ConfigStorage per stub, built with the shared solution component
            // and logger.
            ConfigStorage configStorage = new ConfigStorage(this.stub.context, sSolutionValue, dLatencyData);
            return (T) new ConfigComponentImpl(configStorage, mInteractionData, jLocationData, sSolutionValue, dLatencyData, bScanning);
         case 4:
            return (T) new LocationHistoryStoreImpl();
         case 5:
            return (T) new SdkLoggerImpl(this.stub.context);
         case 6:
            ConfigComponent kConfigUrlBytes = (ConfigComponent)this.stub.configUrlBytesProvider.get();
            SdkLogger kLatencyData = (SdkLogger)this.stub.latencyProvider().get();
            return (T) new LatencyComponentImpl(kConfigUrlBytes, kLatencyData);
         case 7:
            GeneralInfoComponent lGeneralInfo = (GeneralInfoComponent)this.stub.generalInfoProvider.get();
            InteractionComponent rInteractionData = (InteractionComponent)this.stub.interactionMergeProvider.get();
            ConfigComponent receivedData = (ConfigComponent)this.stub.configUrlBytesProvider.get();
            SdkLogger bLatencyData = (SdkLogger)this.stub.latencyProvider().get();
            SolutionComponent bSolutionValue = (SolutionComponent)this.stub.solutionProvider.get();
            BeaconScanningError aScanning = (BeaconScanningError)this.stub.beaconScanner.get();
            DataSourceFactory setInstantData = (DataSourceFactory)this.stub.uuidProvider.get();
            InteractionDataStore setOperatorIdData = (InteractionDataStore)this.stub.hasInteractionProvider.get();
            // This serializer factory is the one built here for DataCollectorImpl. It is not
            // shared through any provider field.
            ILoggerLevel setOperatorId = new ILoggerLevel(setInstantData, bLatencyData);
            Object ipResponseData = this.stub.objectProvider.get();
            VelveTecClientBootBroadcastReceiver eClientBootBroadcastReceiver = (VelveTecClientBootBroadcastReceiver)this.stub.receiverProvider.get();
            return (T) new DataCollectorImpl(lGeneralInfo, rInteractionData, receivedData, bLatencyData, bSolutionValue, aScanning, setOperatorIdData, setOperatorId, ipResponseData, eClientBootBroadcastReceiver);
         case 8:
            SdkLogger lLatencyData = (SdkLogger)this.stub.latencyProvider().get();
            return (T) new InteractionDataStoreImpl(lLatencyData);
         case 9:
            SdkLogger fLatencyData = (SdkLogger)this.stub.latencyProvider().get();
            return (T) new SolutionComponentImpl(fLatencyData);
         default:
            // The result for an unknown index is null, and DoubleCheck caches it like any other
            // value.
            return null;
         }
      }

      private StubCall(OdinGrpcOdinBlockingV2Stub stub, int index) {
         this.stub = stub;
         this.index = index;
      }
   }
}

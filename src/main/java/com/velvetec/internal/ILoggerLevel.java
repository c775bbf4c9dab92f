package com.velvetec.internal;

import android.support.annotation.Nullable;

import com.velvetec.interfaces.ILogger;

/**
 * Creates the Protobuf serializer for a data type, backed by the data source registered for it.
 */
public final class ILoggerLevel {
   private final DataSourceFactory factory;
   private final ILogger logger;

   public ILoggerLevel(DataSourceFactory factory, ILogger logger) {
      this.factory = factory;
      this.logger = logger;
   }

   /**
    * Returns null instead of throwing on any failure: an unsupported or null data type, a source
    * of the wrong class, or a serializer constructor that throws. The cause is logged first.
    */
   @Nullable
   public final ProtobufSerializer createSerializer(DataType dataType) {
      this.logger.log(ILogger.Level.INFO, false, "Creating Protobuf serializer with DataType: " + dataType);

      // A null data type makes the switch throw NullPointerException, which the catch below also
      // turns into a null result.
      try {
         switch(dataType) {
         case PING:
            // Each cast assumes the factory registered a source of the matching class for this
            // data type. A mismatch raises ClassCastException, caught below.
            PingSource pingSource = (PingSource)this.factory.getSource(dataType);
            return new PingSerializer(pingSource, this.logger);
         case PUBLIC_IP:
            PublicIpSource publicIpSource = (PublicIpSource)this.factory.getSource(dataType);
            return new PublicIpSerializer(publicIpSource, this.logger);
         case WEB_SOCKET:
            WebSocketSource webSocketSource = (WebSocketSource)this.factory.getSource(dataType);
            return new WebSocketSerializer(webSocketSource, this.logger);
         case GENERAL_DATA:
            GeneralDataSource generalDataSource = (GeneralDataSource)this.factory.getSource(dataType);
            return new GeneralDataSerializer(generalDataSource, this.logger);
         case DEVICE_CONNECTION_TYPE:
            WorkManager connectionTypeSource = (WorkManager)this.factory.getSource(dataType);
            return new DeviceConnectionTypeSerializer(connectionTypeSource, this.logger);
         case LAST_KNOWN_LOCATION:
            LastKnownLocationSource locationSource = (LastKnownLocationSource)this.factory.getSource(dataType);
            return new WorkRequestBuilder(locationSource, this.logger);
         case HTTP_METRICS:
            HttpMetricsSource httpMetricsSource = (HttpMetricsSource)this.factory.getSource(dataType);
            return new WorkRequest(httpMetricsSource, this.logger);
         // Data types with no case here, such as ROOT_V1 and ROOT_V2, also end up as null through
         // the catch.
         default:
            throw new IllegalArgumentException("Unsupported DataType: " + dataType);
         }
      } catch (Exception e) {
         this.logger.logError(e, false, String.format("Error while creating a Protobuf serializer of %s: %s", dataType, e.getMessage()), null);
         return null;
      }
   }
}

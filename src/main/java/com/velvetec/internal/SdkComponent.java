package com.velvetec.internal;

/** The SDK's component graph root that OdinGrpcOdinBlockingV2Stub builds (no member of it is called in the tree). */
public interface SdkComponent {
}

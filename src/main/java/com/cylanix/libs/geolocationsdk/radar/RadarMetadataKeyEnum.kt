/*
 * Metadata key names that callRadar attaches to Radar through Radar.setMetadata.
 */
package com.cylanix.libs.geolocationsdk.radar

enum class RadarMetadataKeyEnum(val key: String) {
    PRODUCT("fd_product"),
    SESSIONID("fd_session_id"),
    APPNAME("fd_app_name"),
    APPVERSION("fd_app_version"),
    SDKVERSION("fd_sdk_version"),
    FLOWIDENTIFIER("fd_flow_identifier"),
}

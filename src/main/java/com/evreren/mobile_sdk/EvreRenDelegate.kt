package com.evreren.mobile_sdk

/**
 * Receiver of SDK notifications, passed to [EvreRen.start]; the app passes none.
 */
interface EvreRenDelegate

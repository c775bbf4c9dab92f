package com.salesforce.android.smi.ui.internal.common.component

/**
 * What a [PermissionGate]'s content can do: ask for the gate's permission, then run the granted
 * or denied action.
 */
internal class PermissionGateScope(val requestPermission: () -> Unit)

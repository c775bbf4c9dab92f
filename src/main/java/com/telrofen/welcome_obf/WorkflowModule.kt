package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.modules.BaseModule

/** A module of the running flow, with its position in the flow. */
data class WorkflowModule(val index: Int, val module: BaseModule)

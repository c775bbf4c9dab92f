package com.cylanix.libs.prirovo

/** How the hub's menu asks before leaving the hub screen; the hub root takes it from its host (none by default). */
class LeaveScreenDialogStyle

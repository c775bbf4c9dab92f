package com.telrofen.welcome_obf

import android.app.Activity

/** The activity a module runs in, handed to what needs it. */
class ActivityHolder(val activity: Activity)

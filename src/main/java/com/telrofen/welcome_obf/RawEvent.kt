package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.data.Event

/** An event as a module raised it, before it is mapped for the backend. */
class RawEvent(val type: Event, val properties: Map<String, Any?>?)

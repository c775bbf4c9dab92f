package com.telrofen.welcome_sdk.ui.selfie_capture

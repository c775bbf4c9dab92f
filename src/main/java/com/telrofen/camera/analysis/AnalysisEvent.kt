package com.telrofen.camera.analysis

/**
 * An event a frame analyzer emits about one analysed frame.
 */
interface AnalysisEvent

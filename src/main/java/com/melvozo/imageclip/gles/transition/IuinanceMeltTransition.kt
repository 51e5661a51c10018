package com.melvozo.imageclip.gles.transition

/**
 * Compiles iuminance_melt.frag at construction, so create it while a GL context is current.
 */
class IuinanceMeltTransition : ITransition("iuminance_melt.frag")

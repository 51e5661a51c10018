package com.melvozo.imageclip.gles.transition

/**
 * Compiles luminance_melt.frag at construction, so create it while a GL context is current.
 */
class LuminanceMeltTransition : ITransition("luminance_melt.frag")

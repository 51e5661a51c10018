/*
 * Binds the cross_zoom.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class CrossZoomTransition : ITransition("cross_zoom.frag")

/*
 * Binds the simple_zoom.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class SimpleZoomTransition : ITransition("simple_zoom.frag")

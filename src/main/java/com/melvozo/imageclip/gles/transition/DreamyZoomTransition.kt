/*
 * Binds the dreamy_zoom.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class DreamyZoomTransition : ITransition("dreamy_zoom.frag")

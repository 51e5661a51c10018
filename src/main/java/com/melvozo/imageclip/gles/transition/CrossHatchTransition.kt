/*
 * Binds the cross_hatch.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class CrossHatchTransition : ITransition("cross_hatch.frag")

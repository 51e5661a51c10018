/*
 * Binds the radial.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class RadialTransition : ITransition("radial.frag")

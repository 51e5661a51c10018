/*
 * Binds the ripple.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class RippleTransition : ITransition("ripple.frag")

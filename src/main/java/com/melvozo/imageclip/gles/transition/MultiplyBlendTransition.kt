/*
 * Binds the multiply_blend.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class MultiplyBlendTransition : ITransition("multiply_blend.frag")

/*
 * Binds the linear_blur.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class LinearBlurTransition : ITransition("linear_blur.frag")

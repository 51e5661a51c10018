/*
 * Binds the polar_function.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class PolarFunctionTransition : ITransition("polar_function.frag")

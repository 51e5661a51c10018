/*
 * Binds the crazy_parametric_fun.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class CrazyParametricFunTransition : ITransition("crazy_parametric_fun.frag")

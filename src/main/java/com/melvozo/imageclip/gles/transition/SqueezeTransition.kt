/*
 * Binds the squeeze.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class SqueezeTransition : ITransition("squeeze.frag")

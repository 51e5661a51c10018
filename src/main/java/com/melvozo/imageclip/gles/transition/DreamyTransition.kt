/*
 * Binds the dreamy.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class DreamyTransition : ITransition("dreamy.frag")

/*
 * Binds the directional.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class DirectionalTransition : ITransition("directional.frag")

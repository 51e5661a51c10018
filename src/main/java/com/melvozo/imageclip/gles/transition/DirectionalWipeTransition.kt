/*
 * Binds the directionalwipe.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class DirectionalWipeTransition : ITransition("directionalwipe.frag")

/*
 * Binds the directionalwarp.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class DirectionalWarpTransition : ITransition("directionalwarp.frag")

/*
 * Binds the crosswarp.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class CrossWarpTransition : ITransition("crosswarp.frag")

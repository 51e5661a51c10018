/*
 * Binds the mosaic.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class MosaicTransition : ITransition("mosaic.frag")

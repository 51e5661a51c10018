/*
 * Binds the grid_flip.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class GridFlipTransition : ITransition("grid_flip.frag")

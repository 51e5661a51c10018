/*
 * Binds the bow_tie_vertical.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class BowTieVerticalTransition : ITransition("bow_tie_vertical.frag")

/*
 * Binds the colorphase.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class ColorPhaseTransition : ITransition("colorphase.frag")

/*
 * Binds the fadegrayscale.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class FadeGrayscaleTransition : ITransition("fadegrayscale.frag")

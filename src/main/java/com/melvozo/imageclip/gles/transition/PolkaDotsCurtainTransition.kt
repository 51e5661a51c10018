/*
 * Binds the polka_dots_curtain.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class PolkaDotsCurtainTransition : ITransition("polka_dots_curtain.frag")

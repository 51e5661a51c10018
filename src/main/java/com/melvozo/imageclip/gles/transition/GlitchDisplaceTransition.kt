/*
 * Binds the glitch_displace.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class GlitchDisplaceTransition : ITransition("glitch_displace.frag")

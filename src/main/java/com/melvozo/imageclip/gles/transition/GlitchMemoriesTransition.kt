/*
 * Binds the glitch_memories.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class GlitchMemoriesTransition : ITransition("glitch_memories.frag")

/*
 * Binds the cannabisleaf.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class CannabisLeafTransition : ITransition("cannabisleaf.frag")

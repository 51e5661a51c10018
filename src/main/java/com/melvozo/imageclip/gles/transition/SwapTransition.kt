/*
 * Binds the swap.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class SwapTransition : ITransition("swap.frag")

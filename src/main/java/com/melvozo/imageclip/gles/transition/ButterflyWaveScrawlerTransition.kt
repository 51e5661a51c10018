/*
 * Binds the butterfly_wave_scrawler.frag fragment shader to ITransition's shared two-texture draw.
 */
package com.melvozo.imageclip.gles.transition

class ButterflyWaveScrawlerTransition : ITransition("butterfly_wave_scrawler.frag")

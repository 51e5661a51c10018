/*
 * Water drop transition: only hands its shader file name to ITransition.
 */
package com.melvozo.imageclip.gles.transition

class WaterDropTransition : ITransition("water_drop.frag")

/*
 * Leftward wipe transition: only hands its shader file name to ITransition.
 */
package com.melvozo.imageclip.gles.transition

class WipeLeftTransition : ITransition("wipe_left.frag")

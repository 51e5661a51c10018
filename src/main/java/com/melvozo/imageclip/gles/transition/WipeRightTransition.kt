/*
 * Rightward wipe transition: only hands its shader file name to ITransition.
 */
package com.melvozo.imageclip.gles.transition

class WipeRightTransition : ITransition("wipe_right.frag")

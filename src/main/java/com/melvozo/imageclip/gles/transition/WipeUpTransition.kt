/*
 * Upward wipe transition: only hands its shader file name to ITransition.
 */
package com.melvozo.imageclip.gles.transition

class WipeUpTransition : ITransition("wipe_up.frag")

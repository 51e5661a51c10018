/*
 * Downward wipe transition: only hands its shader file name to ITransition.
 */
package com.melvozo.imageclip.gles.transition

class WipeDownTransition : ITransition("wipe_down.frag")

/*
 * Undulating burn-out transition: hands its shader file name to ITransition.
 */
package com.melvozo.imageclip.gles.transition

class UndulatingBurnOutTransition : ITransition("undulating_burn_out.frag")

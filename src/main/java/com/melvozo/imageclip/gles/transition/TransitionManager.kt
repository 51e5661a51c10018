/*
 * Maps an integer transition id to a newly built ITransition, or to null when the id has no
 * transition. The public lookup hands the id straight to a private when table, which constructs
 * one concrete subclass per branch. No state is kept between calls, so each lookup stands alone.
 * The table and COUNT describe the same range, so adding a transition means adding a branch with
 * the next id and raising COUNT by one.
 */
package com.melvozo.imageclip.gles.transition

object TransitionManager {

    /** Ids with a transition: 1..COUNT. Transitions are built on the GL thread, where they are drawn. */
    const val COUNT = 62

    /**
     * Ids of zero, negative ids and ids above COUNT give null instead of throwing. For example, 0
     * and 63 both return null, while 62 returns a SwapTransition.
     */
    fun getTransitionFromId(id: Int): ITransition? {
        return getTransition(id)
    }

    /**
     * Each call builds a fresh object, so two lookups with the same id return distinct instances.
     * The ids run from 1 to 62 with no gaps or repeats, which matches the range stated for COUNT.
     */
    private fun getTransition(id: Int): ITransition? {
        return when (id) {
            1 -> DirectionalTransition()
            2 -> WindTransition()
            3 -> WindowSliceTransition()
            4 -> BowTieVerticalTransition()
            5 -> BowTieHorizontalTransition()
            6 -> SimpleZoomTransition()
            7 -> LinearBlurTransition()
            8 -> WaterDropTransition()
            9 -> InvertedPageCurlTransition()
            10 -> GlitchMemoriesTransition()
            11 -> PolkaDotsCurtainTransition()
            12 -> StereoViewerTransition()
            13 -> LuminanceMeltTransition()
            14 -> PerlinTransition()
            15 -> DirectionalWarpTransition()
            16 -> BounceTransition()
            17 -> WipeRightTransition()
            18 -> WipeLeftTransition()
            19 -> WipeDownTransition()
            20 -> WipeUpTransition()
            21 -> MorphTransition()
            22 -> ColourDistanceTransition()
            23 -> SwirlTransition()
            24 -> CrossZoomTransition()
            25 -> DreamyTransition()
            26 -> GridFlipTransition()
            27 -> RadialTransition()
            28 -> MosaicTransition()
            29 -> UndulatingBurnOutTransition()
            30 -> CrossHatchTransition()
            31 -> CannabisLeafTransition()
            32 -> CrazyParametricFunTransition()
            33 -> ButterflyWaveScrawlerTransition()
            34 -> KaleidoscopeTransition()
            35 -> WindowBlindsTransition()
            36 -> HexagonalizeTransition()
            37 -> GlitchDisplaceTransition()
            38 -> DreamyZoomTransition()
            39 -> DoomScreenTransition()
            40 -> RippleTransition()
            41 -> PinwheelTransition()
            42 -> AngularTransition()
            43 -> BurnTransition()
            44 -> CircleTransition()
            45 -> CircleOpenTransition()
            46 -> ColorPhaseTransition()
            47 -> CrossWarpTransition()
            48 -> CubeTransition()
            49 -> DirectionalWipeTransition()
            50 -> DoorwayTransition()
            51 -> FadeTransition()
            52 -> FadeGrayscaleTransition()
            53 -> FlyEyeTransition()
            54 -> HeartTransition()
            55 -> MultiplyBlendTransition()
            56 -> PixelizeTransition()
            57 -> PolarFunctionTransition()
            58 -> RandomSquaresTransition()
            59 -> RotateScaleFadeTransition()
            60 -> SquaresWireTransition()
            61 -> SqueezeTransition()
            62 -> SwapTransition()
            else -> null
        }
    }
}

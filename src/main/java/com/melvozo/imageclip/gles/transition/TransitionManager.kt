package com.melvozo.imageclip.gles.transition

/**
 * Maps numeric transition ids to transition objects. Ids run from 1 to 62 with no gaps; any other
 * value, including zero and negatives, has no transition.
 */
object TransitionManager {

    private val mTransitionMap = mapOf(
        1 to DirectionalTransition(),
        2 to WindTransition(),
        3 to WindowSliceTransition(),
        4 to BowTieVerticalTransition(),
        5 to BowTieHorizontalTransition(),
        6 to SimpleZoomTransition(),
        7 to LinearBlurTransition(),
        8 to WaterDropTransition(),
        9 to InvertedPageCurlTransition(),
        10 to GlitchMemoriesTransition(),
        11 to PolkaDotsCurtainTransition(),
        12 to StereoViewerTransition(),
        13 to IuinanceMeltTransition(),
        14 to PerlinTransition(),
        15 to DirectionalWarpTransition(),
        16 to BounceTransition(),
        17 to WipeRightTransition(),
        18 to WipeLeftTransition(),
        19 to WipeDownTransition(),
        20 to WipeUpTransition(),
        21 to MorphTransition(),
        22 to ColourDistanceTransition(),
        23 to SwirlTransition(),
        24 to CrossZoomTransition(),
        25 to DreamyTransition(),
        26 to GridFlipTransition(),
        27 to RadialTransition(),
        28 to MosaicTransition(),
        29 to UndulatingBurnOutTransition(),
        30 to CrossHatchTransition(),
        31 to CannabisLeafTransition(),
        32 to CrazyParametricFunTransition(),
        33 to ButterflyWaveScrawlerTransition(),
        34 to KaleidoscopeTransition(),
        35 to WindowBlindsTransition(),
        36 to HexagonalizeTransition(),
        37 to GlitchDisplaceTransition(),
        38 to DreamyZoomTransition(),
        39 to DoomScreenTransitionTransition(),
        40 to RippleTransition(),
        41 to PinwheelTransition(),
        42 to AngularTransition(),
        43 to BurnTransition(),
        44 to CircleTransitiuon(),
        45 to CircleOpenTransition(),
        46 to ColorPhaseTransition(),
        47 to CrossWarpTransition(),
        48 to CubeTransition(),
        49 to DirectionalWipeTransition(),
        50 to DoorwayTransition(),
        51 to FadeTransition(),
        52 to FadeGrayscaleTransition(),
        53 to FlyEyeTransition(),
        54 to HeartTransition(),
        55 to MultiplyBlendTransition(),
        56 to PixelizeTransition(),
        57 to PolarFunctionTransition(),
        58 to RandomSquaresTransition(),
        59 to RotateScaleFadeTransition(),
        60 to SquaresWireTransition(),
        61 to SqueezeTransition(),
        62 to SwapTransition()
    )

    /**
     * Public lookup by id. It returns null for any id outside 1..62, so callers must handle the
     * missing case rather than assume a default effect.
     */
    fun getTransitionFromId(id: Int): ITransition? {
        return getTransition(id)
    }

    /**
     * Builds a new instance on every call, so two lookups of the same id never return the same
     * object. Any state one caller sets on it stays with that caller.
     */
    private fun getTransition(id: Int): ITransition? {
        // Each id is bound to exactly one class. Renumbering an entry changes which effect every
        // caller using that id gets. A new transition should take the next free id, 63.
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
            13 -> IuinanceMeltTransition()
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
            39 -> DoomScreenTransitionTransition()
            40 -> RippleTransition()
            41 -> PinwheelTransition()
            42 -> AngularTransition()
            43 -> BurnTransition()
            44 -> CircleTransitiuon()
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

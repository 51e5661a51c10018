/*
 * Builds navigation directions for destinations reached from this screen; the constructor is
 * private, so callers use only the companion's factory functions.
 */
package com.melvozo.pic2video.domain.mine

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melvozo.pic2video.R

class MineFragmentDirections private constructor() {
    private data class CreationToPieceClipPick(
        val clipType: Int = 300
    ) : NavDirections {
        override fun getActionId(): Int = R.id.creation_to_piece_clip_pick

        override fun getArguments(): Bundle {
            val result = Bundle()
            // Sends clipType under the key "clip_type", which is 300 unless the caller passes
            // another value.
            result.putInt("clip_type", this.clipType)
            return result
        }
    }

    companion object {
        fun mineToSetting(): NavDirections =
            ActionOnlyNavDirections(R.id.mine_to_setting)

        fun creationToPieceClipPick(clipType: Int = 300): NavDirections =
            CreationToPieceClipPick(clipType)
    }
}

/*
 * Builds the navigation directions for the three actions that leave the creation screen. The piece
 * action carries no arguments, while the grid and free actions each put one Int under "clip_type"
 * in their argument bundle, defaulting to 300 when the caller gives none. The constructor is
 * private, so callers get directions only through the companion factories.
 */
package com.melvozo.pic2video.domain.creation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melvozo.pic2video.R

/**
 * Never instantiated; it only groups the private direction classes and their factories.
 */
class CreationFragmentDirections private constructor() {
  private data class CreationToGridClipPick(
    val clipType: Int = 300,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.creation_to_grid_clip_pick

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The destination reads the value under this key, so the key has to match its argument
        // name.
        result.putInt("clip_type", this.clipType)
        return result
      }
  }

  private data class CreationToFreeClipPick(
    val clipType: Int = 300,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.creation_to_free_clip_pick

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("clip_type", this.clipType)
        return result
      }
  }

  companion object {
    /**
     * Uses ActionOnlyNavDirections because this action has no arguments, so its bundle is empty.
     */
    fun creationToPieceClipPick(): NavDirections =
        ActionOnlyNavDirections(R.id.creation_to_piece_clip_pick)

    fun creationToGridClipPick(clipType: Int = 300): NavDirections =
        CreationToGridClipPick(clipType)

    fun creationToFreeClipPick(clipType: Int = 300): NavDirections =
        CreationToFreeClipPick(clipType)
  }
}

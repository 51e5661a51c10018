/*
 * Builds the NavDirections for the two settings actions. Each one puts its URL under "arg_url" and
 * its type under "arg_type" in a fresh Bundle. The constructor is private, so instances come only
 * from the companion factories, which expose them as plain NavDirections.
 */
package com.melvozo.pic2video.domain.setting

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melvozo.pic2video.R

class SettingFragmentDirections private constructor() {
  /**
   * Being a data class, two instances are equal when their URL and type match.
   */
  private data class SettingToUser(
    public val argUrl: String,
    public val argType: Int = 1
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.setting_to_user

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // SettingActivity reads arg_type back through ProtocolFragmentArgs.fromBundle, so this key
        // links the two sides.
        result.putInt("arg_type", this.argType)
        result.putString("arg_url", this.argUrl)
        return result
      }
  }

  private data class SettingToPrivacy(
    public val argUrl: String,
    public val argType: Int = 1
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.setting_to_privacy

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("arg_type", this.argType)
        result.putString("arg_url", this.argUrl)
        return result
      }
  }

  public companion object {
    /**
     * When the caller leaves out argType, it defaults to 1.
     */
    public fun settingToUser(argUrl: String, argType: Int = 1): NavDirections =
        SettingToUser(argUrl, argType)

    public fun settingToPrivacy(argUrl: String, argType: Int = 1): NavDirections =
        SettingToPrivacy(argUrl, argType)
  }
}

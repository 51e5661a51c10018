/*
 * Shows the settings screen: a version label, an ad-personalization checkbox and two entries that
 * open the protocol screen. The checkbox starts from the value stored through SpUtils. Each toggle
 * writes the new value back and also passes it to AdLinguSDK. The two entries differ only in the
 * navigation action, the URL constant and the type flag they pass.
 */
package com.melvozo.pic2video.domain.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.melvozo.pic2video.R
import com.melvozo.pic2video.common.Constants
import com.melvozo.pic2video.databinding.FragmentSettingBinding
import com.melvozo.pic2video.utils.SpUtils
import com.syrirel.adlingu.ad.AdLinguSDK

class SettingFragment : Fragment() {

    /**
     * Held for the fragment's whole lifetime, so onCreateView hands back the same root view each
     * time it is called.
     */
    private val mBinding by lazy { FragmentSettingBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBinding.tvVersion.text =
            getString(R.string.current_version_temp, "1.0")
        // The checkbox is set before itemAddClick attaches its listener, so restoring the saved
        // value does not trigger a save or an SDK call.
        val personalized = SpUtils.getBool(Constants.SP_KEY_AD_PERSONALIZED)
        mBinding.cbAdPersonalized.isChecked = personalized
        itemAddClick()
    }

    private fun itemAddClick() {
        mBinding.itemUserAgreement.setOnClickListener {
            // The type flag passed here is what SettingActivity reads back to choose the toolbar
            // title.
            findNavController().navigate(
                SettingFragmentDirections.settingToUser(
                    Constants.USER_AGREEMENT,
                    ProtocolFragment.TYPE_USER
                )
            )
        }
        mBinding.itemPrivacyPolicy.setOnClickListener {
            findNavController().navigate(
                SettingFragmentDirections.settingToPrivacy(
                    Constants.USER_PRIVACY,
                    ProtocolFragment.TYPE_PRIVACY
                )
            )
        }
        // Runs on every toggle: it persists the choice first and then applies it to the SDK.
        mBinding.cbAdPersonalized.setOnCheckedChangeListener { _, isChecked ->
            SpUtils.saveBool(Constants.SP_KEY_AD_PERSONALIZED, isChecked)
            AdLinguSDK.setPersonalizedState(isChecked)
        }
    }

}

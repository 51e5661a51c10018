/*
 * Shows the mine screen: a ViewPager2 of child fragments linked to a TabLayout, a settings button
 * that navigates away, and a banner ad loaded on every resume. The pager callback and the tab
 * mediator are set up in onViewCreated and released in onDestroyView, so they follow the view's
 * lifecycle rather than the fragment's.
 */
package com.melvozo.pic2video.domain.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.syrirel.adlingu.ad.AdLinguBannerAd
import com.syrirel.adlingu.ad.AdLinguBannerAdListener
import com.syrirel.adlingu.ad.AdLinguError
import com.melvozo.pic2video.R
import com.melvozo.pic2video.databinding.FragmentMineBinding

class MineFragment : Fragment() {
    private lateinit var mBinding: FragmentMineBinding
    private lateinit var mediator: TabLayoutMediator
    private lateinit var mAdLinguBannerAd: AdLinguBannerAd
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentMineBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViewPager()
        initSettingBtn()
    }

    override fun onResume() {
        super.onResume()
        bannerAd()
    }

    private fun bannerAd() {
        // Uses the container's width from its last measure pass, passed on as a float; the height
        // argument is 0f.
        val adWidth: Int = mBinding.adContainer.measuredWidth
        mAdLinguBannerAd = AdLinguBannerAd(
            requireActivity(),
            "YOUR_MINE_BANNER_AD_SPACE_ID",
            mBinding.adContainer,
            object : AdLinguBannerAdListener {

                override fun onAdLoaded() {
                    mAdLinguBannerAd.show()
                }

                override fun onAdShow() {

                }

                override fun onError(error: AdLinguError?) {

                }

                override fun onAdClose() {

                }

                override fun onAdClicked() {

                }

            },
            adWidth.toFloat(),
            0f
        )
        // Runs after the field above is assigned, so the listener's show() call reads an
        // initialized field.
        mAdLinguBannerAd.load()
    }

    private fun initSettingBtn() {
        mBinding.ivSetting.setOnClickListener {
            findNavController().navigate(MineFragmentDirections.mineToSetting())
        }
    }

    /**
     * Kept as a field so the same instance can be unregistered in onDestroyView; it selects the
     * tab that matches the page the user swiped to.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            mBinding.tab.getTabAt(position)
                ?.also { mBinding.tab.selectTab(it) }
        }
    }

    private fun initViewPager() {
        // With a count of 1, only position 0 is ever created, and that position yields a
        // DraftFragment.
        mBinding.vpContent.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return 1
            }

            override fun createFragment(position: Int): Fragment {
                return if (position == 0) DraftFragment.newInstance() else
                    MinePageFragment.newInstance(MINE_PAGE_DRAFT)
            }
        }
        mBinding.vpContent.registerOnPageChangeCallback(pageChangeCallback)
        // Built after the adapter is set, since attach() fails on a ViewPager2 that has no
        // adapter; position 0 is labelled clip_draft and any other position like_template.
        mediator = TabLayoutMediator(
            mBinding.tab, mBinding.vpContent
        ) { tab, position ->
            tab.text = getString(if (position == 0) R.string.clip_draft else R.string.like_template)
        }
        mediator.attach()
    }

    /**
     * Undoes the wiring from initViewPager; the next onViewCreated registers the same callback
     * again and builds a fresh mediator.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mBinding.vpContent.unregisterOnPageChangeCallback(pageChangeCallback)
        mediator.detach()
    }

}

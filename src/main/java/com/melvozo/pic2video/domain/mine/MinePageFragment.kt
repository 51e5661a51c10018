/*
 * A child page fragment that gets its page type through its arguments Bundle: newInstance writes
 * the type and onCreate reads it back.
 */
package com.melvozo.pic2video.domain.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.melvozo.pic2video.databinding.FragmentMinePageBinding

private const val ARG_PAGE_TYPE = "page_type"

class MinePageFragment : Fragment() {
    private lateinit var mBinding: FragmentMinePageBinding
    private var pageType: Int = MINE_PAGE_DRAFT
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, or with no page_type key, pageType stays MINE_PAGE_DRAFT.
        arguments?.let {
            pageType = it.getInt(ARG_PAGE_TYPE, MINE_PAGE_DRAFT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentMinePageBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    }

    companion object {

        @JvmStatic
        fun newInstance(@MinePageType pageType: Int) = MinePageFragment().apply {
            // Keeping the type in arguments rather than in a field lets the framework restore it
            // when it recreates the fragment.
            arguments = Bundle().apply {
                putInt(ARG_PAGE_TYPE, pageType)
            }
        }
    }
}

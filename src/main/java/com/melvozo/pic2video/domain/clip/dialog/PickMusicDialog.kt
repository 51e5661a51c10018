/*
 * Bottom sheet that lists music entries. In onCreate, entries from the "list" argument are
 * appended to any already set through setMusicData. onViewCreated then hands the combined list to
 * the adapter.
 */
package com.melvozo.pic2video.domain.clip.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melvozo.pic2video.databinding.DialogPickMusicBinding
import com.melvozo.pic2video.domain.clip.adapter.PickMusicAdapter
import com.melvozo.pic2video.model.Music

class PickMusicDialog : BottomSheetDialogFragment() {
    private val mMusicList = ArrayList<Music>()
    private val mBinding by lazy { DialogPickMusicBinding.inflate(layoutInflater) }
    private val mAdapter = PickMusicAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The key must match the one pickMusicDialog writes.
            val parcelableArrayList = it.getParcelableArrayList<Music>("list")
            parcelableArrayList?.let { list ->
                mMusicList.addAll(list)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBinding.apply {
            rvList.adapter = mAdapter
        }
        mAdapter.setData(mMusicList)
    }

    /**
     * Only affects the rows if called before onViewCreated, since the list is copied into the
     * adapter there. When called inside pickMusicDialog's settings, the argument list is appended
     * after these entries.
     */
    fun setMusicData(list: List<Music>) {
        mMusicList.clear()
        mMusicList.addAll(list)
    }

}

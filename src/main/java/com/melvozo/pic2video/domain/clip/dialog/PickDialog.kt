/*
 * Bottom sheet that lists transitions horizontally and sets a transition length with a seek bar.
 * Its list comes from the bundle that show builds and onCreate reads. The handler must be given
 * through setHandlerHelp before the view is created, because initList passes it on to the adapter.
 * Picking a row reaches the handler through the adapter. Each seek bar move turns the position
 * into seconds, shows them and sends them to the handler in milliseconds.
 */
package com.melvozo.pic2video.domain.clip.dialog

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melvozo.pic2video.databinding.DialogPickBinding
import com.melvozo.pic2video.domain.clip.ClipActivity
import com.melvozo.pic2video.domain.clip.adapter.PickAdapter
import com.melvozo.pic2video.model.Transition
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

private const val TAG = "PickDialog"

class PickDialog: BottomSheetDialogFragment() {
    private lateinit var mAdapter: PickAdapter
    private var mDataList: ArrayList<Transition>? = null
    private var mHandlerHelp: ClipActivity.HandlerHelp? = null
    private val mBinding by lazy { DialogPickBinding.inflate(layoutInflater) }
    /**
     * Keeps one decimal with half-up rounding, so float noise such as 0.29999 shows as 0.3. The
     * decimal point is always '.', whatever the device locale, so the text parses back as a float.
     */
    private val mDecimalFormat = DecimalFormat("#.#", DecimalFormatSymbols(Locale.ROOT)).apply {
        roundingMode = RoundingMode.HALF_UP
    }
    /**
     * Formats seconds for the label; for example "1.5" becomes "1.5s".
     */
    private val mTimeTemplate = "%ss"
    private var mSelectTransitionId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            this.mDataList = it.getParcelableArrayList(DATA_LIST)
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

        initList()

        mBinding.apply {
            // The label starts at 1s, the value that the middle of the seek bar stands for.
            time.text = mTimeTemplate.format("1")
            seekTime.setOnSeekBarChangeListener(
                object: SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        var time = 0f
                        // The middle of the bar is 1 second, and each step away from it adds or
                        // removes 0.1 s. With max 20, mid is 10, and progress 15 gives 1.5.
                        val mid = mBinding.seekTime.max / 2
                        if (progress > mid){
                            time = (progress - mid) / 10f + 1
                        }else{
                            // With max 20, progress 3 gives 1 - 0.7 = 0.3, and progress 0 gives 0,
                            // which is raised to the 0.1 floor.
                            time = 1f - (mid - progress)/ 10f
                            if (time <= 0) time = 0.1f
                        }
                        val timeString = mDecimalFormat.format(time)
                        mBinding.time.text = mTimeTemplate.format(timeString)
                        // Sends the rounded value that is shown, not the raw float, so the label
                        // and the handler agree; 1.5 becomes 1500 ms.
                        mHandlerHelp?.sendTransitionDuration((timeString.toFloat() * 1000).toLong())
                        Log.i(TAG, "onProgressChanged: $timeString")
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {

                    }

                }
            )
            btnDone.setOnClickListener { this@PickDialog.dismiss() }
        }
    }

    private fun initList() {
        mBinding.rvList.layoutManager = LinearLayoutManager(requireContext(),LinearLayoutManager.HORIZONTAL,false)
        mAdapter = PickAdapter()
        mBinding.rvList.adapter = mAdapter
        mDataList?.let {
            mAdapter.setData(it)
        }
        // Throws if setHandlerHelp was not called before the view was created.
        mAdapter.setHandlerHelp(mHandlerHelp!!)
    }

    fun setHandlerHelp(handlerHelp: ClipActivity.HandlerHelp) {
        mHandlerHelp = handlerHelp
    }

    companion object {
        private const val DATA_LIST = "data_list"
        /**
         * Passes the list as arguments, so onCreate can read it under DATA_LIST. The returned
         * dialog still needs setHandlerHelp, called before its view is created.
         */
        fun show(fragmentManager: FragmentManager,data: ArrayList<Transition>): PickDialog {
            val dialog = PickDialog()
            val bundle = Bundle()
            bundle.apply {
                putParcelableArrayList(DATA_LIST,data)
            }
            dialog.arguments = bundle
            dialog.show(fragmentManager,"pickDialog")
            return dialog
        }
    }

}

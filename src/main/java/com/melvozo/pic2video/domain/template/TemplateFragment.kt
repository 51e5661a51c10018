/*
 * Lists templates in a two-column vertical staggered grid and opens a preview when one is clicked.
 * After onCreateView inflates the binding, onViewCreated calls init, which attaches the adapter,
 * feeds it the view model's template flow as LiveData, and subscribes to template click events on
 * ShareFlowBus.
 */
package com.melvozo.pic2video.domain.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.melvozo.pic2video.common.Constants
import com.melvozo.pic2video.databinding.FragmentTemplateBinding
import com.melvozo.pic2video.domain.template.adapter.TemplateAdapter
import com.melvozo.pic2video.domain.template.model.Template
import com.melvozo.pic2video.domain.template.viewmodel.TemplateViewModel
import com.dorvobex.common.bus.ShareFlowBus

class TemplateFragment : Fragment() {

    private lateinit var mBinding: FragmentTemplateBinding
    private val viewModel by viewModels<TemplateViewModel>()

    /**
     * Created once per fragment instance and reattached to each new RecyclerView, so it outlives a
     * destroyed view.
     */
    private val mAdapter = TemplateAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentTemplateBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        initRecycle()


        // Observing with viewLifecycleOwner stops updates when the view is destroyed and avoids
        // piling up observers when the view is recreated.
        viewModel.template.asLiveData().observe(viewLifecycleOwner){
            mAdapter.submitList(it)
        }

        ShareFlowBus.on<Template>(Constants.EVENT_TEMPLATE_CLICK).observe(viewLifecycleOwner){
            TemplatePreviewActivity.open(requireContext(), it)
        }
    }


    private fun initRecycle() {
        with(mBinding) {
            rvTemplate.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            rvTemplate.adapter = mAdapter
        }
    }

    companion object {

    }
}

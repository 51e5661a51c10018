/*
 * Shows the saved drafts in a list and reacts to events posted on a shared bus: deleting a draft,
 * opening one in the clip editor, and a hint that leads to photo picking after a
 * storage-permission request. Every observer is tied to viewLifecycleOwner, so each stops when the
 * view is destroyed and is registered again when a new view is built. The list switches between a
 * two-column staggered grid and a linear layout depending on whether any drafts exist. The two
 * layout managers live as long as the fragment, which is why the view's list detaches its manager
 * in onDestroyView.
 */
package com.melvozo.pic2video.domain.mine

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.permissionx.guolindev.PermissionX
import com.melvozo.pic2video.common.Constants
import com.melvozo.pic2video.databinding.FragmentMinePageBinding
import com.melvozo.pic2video.domain.clip.ClipActivity
import com.melvozo.pic2video.domain.mine.adapter.DraftAdapter
import com.melvozo.pic2video.domain.mine.viewmodel.ClipV
import com.melvozo.pic2video.domain.mine.viewmodel.DraftViewModel
import com.melvozo.pic2video.domain.pick.PickPhotoActivity
import com.dorvobex.common.bus.ShareFlowBus
import kotlin.jvm.JvmStatic

/**
 * 草稿箱
 */
class DraftFragment : Fragment() {
    /**
     * Scoped to this fragment, so the same view model and its drafts flow are kept across view
     * recreation.
     */
    private val viewModel by viewModels<DraftViewModel>()
    private lateinit var mBinding: FragmentMinePageBinding
    /**
     * Created on first use and then reused by every later view of this fragment.
     */
    private val staggeredGridLayoutManager by lazy { StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) }
    private val linearLayoutManager by lazy { LinearLayoutManager(requireContext()) }
    private lateinit var draftAdapter: DraftAdapter

    companion object {
        @JvmStatic
        fun newInstance() = DraftFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentMinePageBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The layout managers outlive the view: the old list lets go of its one, so the next view
        // can take it.
        mBinding.rlvList.layoutManager = null
    }

    private fun initView() {
        mBinding.rlvList.apply {
            setHasFixedSize(true)
            // A new adapter is made for each view, so the draft list is resubmitted by the
            // observer below.
            draftAdapter = DraftAdapter()
            adapter = draftAdapter
        }
        // Must run after the adapter is assigned, because the drafts observer calls submitList on
        // it.
        draft()
    }

    private fun draft(){
        viewModel.drafts.asLiveData().observe(viewLifecycleOwner){
            // An empty list gets the linear manager and three drafts get the two-column grid; the
            // manager is reassigned on every emission.
            mBinding.rlvList.layoutManager = if (it.isNotEmpty()) staggeredGridLayoutManager else linearLayoutManager
            draftAdapter.submitList(it)
        }

        ShareFlowBus.on<ClipV>(Constants.EVENT_DELETE_DRAFT).observe(viewLifecycleOwner){
            // Removes the draft whose id came with the event; the list refreshes once the drafts
            // flow emits again.
            viewModel.deleteDraftsById(it.id)
        }

        ShareFlowBus.on<ClipV>(Constants.EVENT_DRAFT_CLICK).observe(viewLifecycleOwner){
            // Opens the editor in draft mode with the clips stored in the clicked draft.
            ClipActivity.open(requireContext(), ClipActivity.FROM_DRAFT, it.tClip.clips)
        }

        ShareFlowBus.on<Int>(Constants.EVENT_HINT_JUMP).observe(viewLifecycleOwner){
            // Asks for read and write storage; if a reason must be shown first, a dialog lists the
            // denied permissions with agree and refuse buttons.
            PermissionX.init(this)
                .permissions(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                )
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(deniedList, "图剪需要您同意以下权限才能正常使用", "同意", "拒绝")
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        // With every permission granted, goes to picking photos in free-clip mode.
                        findNavController().navigate(MineFragmentDirections.creationToPieceClipPick(PickPhotoActivity.TYPE_FREE_CLIP_PICK))
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // On Android 11 and above, a denial still leads to the same picking
                            // screen.
                            findNavController().navigate(MineFragmentDirections.creationToPieceClipPick(PickPhotoActivity.TYPE_FREE_CLIP_PICK))
                        } else {
                            // On older versions, a denial only shows a short toast and the screen
                            // stays put.
                            Toast.makeText(requireContext(), "你拒绝了权限，该功能无法使用", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
        }
    }
}

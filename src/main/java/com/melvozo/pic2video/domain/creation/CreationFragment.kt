/*
 * Drives the creation screen: three buttons navigate to the photo pick screens for piece, grid and
 * free clipping, and a ViewPager2 banner loops through four pictures on its own. The banner pads
 * its list with a copy of the last picture in front and a copy of the first at the back. The page
 * callback moves the lit indicator and, once scrolling settles on a padding page, jumps without
 * animation to the matching real page. A posted Runnable advances one page every 2500 ms, a touch
 * on the pager pauses it, and a view lifecycle observer removes it when the view is destroyed.
 */
package com.melvozo.pic2video.domain.creation

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.permissionx.guolindev.PermissionX
import com.melvozo.pic2video.R
import com.melvozo.pic2video.databinding.FragmentCreationBinding
import com.melvozo.pic2video.domain.pick.PickPhotoActivity

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class CreationFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Assigned in onCreateView; reading it before that throws.
     */
    lateinit var mBinding: FragmentCreationBinding
    /**
     * Last selected banner page, read when scrolling goes idle to decide on a wrap jump.
     */
    var currentIndex = 0
    /**
     * Indicator currently showing the selected drawable; it is set back to unselected before
     * another one is lit.
     */
    var currentView: ImageView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        mBinding = FragmentCreationBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initBanner()

        mBinding.btnOnePieceClip.setOnClickListener {
            val directions = CreationFragmentDirections.creationToPieceClipPick()
            findNavController().navigate(directions)
        }

        mBinding.btnGridClip.setOnClickListener {
            findNavController().navigate(CreationFragmentDirections.creationToGridClipPick(PickPhotoActivity.TYPE_GRID_CLIP_PICK))
        }

        mBinding.btnFreeClip.setOnClickListener {
            // Only this button asks for image access; denied permissions are first listed in a
            // reason dialog with agree and refuse buttons before the result arrives.
            PermissionX.init(this)
                .permissions(
                    // From API 33 images are read under READ_MEDIA_IMAGES; the storage pair no longer applies.
                    if (Build.VERSION.SDK_INT >= 33) listOf(Manifest.permission.READ_MEDIA_IMAGES)
                    else listOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                )
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(
                        deniedList,
                        "图剪需要您同意以下权限才能正常使用",
                        "同意",
                        "拒绝"
                    )
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        val directions = CreationFragmentDirections.creationToFreeClipPick(PickPhotoActivity.TYPE_FREE_CLIP_PICK)
                        findNavController().navigate(directions)
                    } else {
                        // When denied on API 30 or higher the pick screen still opens; below API
                        // 30 only a short toast is shown and nothing navigates.
                        if (Build.VERSION.SDK_INT >= 30) {
                            val directions = CreationFragmentDirections.creationToFreeClipPick(PickPhotoActivity.TYPE_FREE_CLIP_PICK)
                            findNavController().navigate(directions)
                        } else
                            Toast.makeText(requireContext(), "你拒绝了权限，该功能无法使用", Toast.LENGTH_SHORT)
                                .show()
                    }
                }
        }
    }

    private fun initBanner() {
        // Holds one banner page and sets its image from a drawable resource id.
        class BannerViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            private val image: ImageView
            fun bind(res: Int) {
                image.setImageResource(res)
            }

            init {
                image = itemView.findViewById(R.id.image)
            }
        }

        // Six pages for four pictures: index 0 repeats four and index 5 repeats one, so the real
        // pages are 1 to 4 and the ends exist only to be wrapped from.
        val picList = arrayListOf(
            R.drawable.four,
            R.drawable.one, R.drawable.two, R.drawable.three,
            R.drawable.four, R.drawable.one
        )
        mBinding.vpBanner.adapter = object : RecyclerView.Adapter<BannerViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false)
                return BannerViewHolder(itemView)
            }

            override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
                holder.bind(picList[position])
            }

            override fun getItemCount(): Int {
                return picList.size
            }
        }

        // Indicator i lights for real page i + 1.
        val viewList = arrayListOf(mBinding.iv1, mBinding.iv2, mBinding.iv3, mBinding.iv4)
        currentView = viewList[0]

        mBinding.vpBanner.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentIndex = position

                // Example: page 3 unlights the current dot and lights viewList[2]. Page 5, the
                // copy of one, changes nothing here; the idle jump to page 1 then lights
                // viewList[0].
                if (position == 0 || position == picList.size - 1) {
                    if (position == 0) {
                        // Page 0 shows the last picture, so the last indicator lights.
                        currentView?.setImageResource(R.drawable.ic_indicator_unselect)
                        currentView = viewList[viewList.size - 1]
                        currentView?.setImageResource(R.drawable.ic_indicator_select)
                    }
                } else {
                    currentView?.setImageResource(R.drawable.ic_indicator_unselect)
                    currentView = viewList[position - 1]
                    currentView?.setImageResource(R.drawable.ic_indicator_select)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Jumps only once motion stops, so the smooth scroll onto a padding page finishes
                // first: idle on 0 goes to 4 and idle on 5 goes to 1, both unanimated, so the loop
                // looks endless.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    if (currentIndex == 0) {
                        mBinding.vpBanner.setCurrentItem(picList.size - 2, false)
                    } else if (currentIndex == picList.size - 1) {
                        mBinding.vpBanner.setCurrentItem(1, false)
                    }
                }
            }
        })
        // Starts on the first real picture; the callback is already registered, so viewList[0]
        // gets lit.
        mBinding.vpBanner.setCurrentItem(1, false)
        val bannerLoop: Runnable = object : Runnable {
            override fun run() {
                // Smooth-scrolls one page forward and reposts itself for 2500 ms later; from page
                // 4 this lands on 5, which the idle handler turns into 1.
                mBinding.vpBanner.setCurrentItem(mBinding.vpBanner.currentItem + 1)
                mBinding.vpBanner.setCurrentItem(mBinding.vpBanner.currentItem)
                mBinding.vpBanner.postDelayed(this, 2500)
            }
        }
        mBinding.vpBanner.postDelayed(bannerLoop, 2500)
        // The loop runs on the main looper, so it is removed with the view it drives.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) mBinding.vpBanner.removeCallbacks(bannerLoop)
        })
        // ViewPager2's first child is its internal RecyclerView, which receives the touch events.
        val recyclerView = mBinding.vpBanner.getChildAt(0)
        // Down removes the pending advance and up posts it again, so the banner holds still while
        // a finger is on it; returning false leaves the event to the RecyclerView, so swiping
        // still works.
        recyclerView.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> mBinding.vpBanner.removeCallbacks(
                    bannerLoop
                )
                MotionEvent.ACTION_UP -> mBinding.vpBanner.postDelayed(
                    bannerLoop,
                    2500
                )
            }
            false
        }

    }
}

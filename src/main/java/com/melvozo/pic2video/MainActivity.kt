/*
 * Hosts the navigation fragment and drives it from the bottom navigation bar.
 * setupWithNavController first binds the bar to the NavController. The listener set right after
 * replaces that binding's selection handling, so each tap calls navigate with the item's id. This
 * means the menu item ids must match the destination ids in the navigation graph.
 */
package com.melvozo.pic2video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.melvozo.pic2video.common.ext.setDarkStatusBar
import com.melvozo.pic2video.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {

    /**
     * Lazy, so the layout is inflated on first access in setContentView.
     */
    private val mBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        //设置亮色状态栏模式
        setDarkStatusBar()

        // The cast fails if the fragment in nav_content is not a NavHostFragment.
        navController =
            (supportFragmentManager.findFragmentById(R.id.nav_content) as NavHostFragment).navController
        mBinding.bottomNav.setupWithNavController(navController)
        mBinding.bottomNav.setOnItemSelectedListener {
            when (it.itemId) {
                R.id.template -> {
                    navController.navigate(R.id.template)
                }

                R.id.creation -> {
                    navController.navigate(R.id.creation)
                }

                R.id.mine -> {
                    navController.navigate(R.id.mine)
                }
            }
            // Returning true marks the tapped item as selected, even for ids not handled above.
            true
        }
    }

    companion object {
        fun jump(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }
}

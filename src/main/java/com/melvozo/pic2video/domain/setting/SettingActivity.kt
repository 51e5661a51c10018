/*
 * Hosts the settings navigation graph in a NavHostFragment and keeps the toolbar in step with it.
 * Each time the destination changes, the title is set from the destination id. For the protocol
 * screen, the title also depends on the type argument carried in its bundle. Both back views first
 * try to pop the navigation stack, and close the activity only when there is nothing left to pop.
 */
package com.melvozo.pic2video.domain.setting

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.melvozo.pic2video.R
import com.melvozo.pic2video.common.ext.setDarkStatusBar
import com.melvozo.pic2video.databinding.ActivitySettingBinding

class SettingActivity : AppCompatActivity() {

    /**
     * Inflated lazily on first use; onCreate reaches it through setContentView, so the binding
     * exists before any listener below touches it.
     */
    private val mBinding by lazy { ActivitySettingBinding.inflate(layoutInflater) }
    /**
     * Assigned in initView; reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        setDarkStatusBar()
        initView()
    }

    private fun initView() {
        // The non-null cast fails if the container does not hold a NavHostFragment.
        val fragment =
            supportFragmentManager.findFragmentById(R.id.container_setting) as NavHostFragment
        navController = fragment.navController
        // NavController also calls a newly added listener at once for the current destination, so
        // the start screen gets its title without a navigation event.
        navController.addOnDestinationChangedListener { _, destination, args ->
            when (destination.id) {
                R.id.nav_protocol -> {
                    // With null args or an unmatched type, the title keeps whatever text it
                    // already had.
                    if (args != null) {
                        val argType = ProtocolFragmentArgs.fromBundle(args).argType
                        when (argType) {
                            ProtocolFragment.TYPE_USER ->
                                mBinding.layoutBar.tvTitle.text = getString(R.string.user_agreement)

                            ProtocolFragment.TYPE_PRIVACY ->
                                mBinding.layoutBar.tvTitle.text = getString(R.string.privacy_policy)

                            else -> {}
                        }
                    }
                }

                R.id.nav_setting ->
                    mBinding.layoutBar.tvTitle.text = getString(R.string.setting)

                else -> {}
            }
        }
        mBinding.layoutBar.ivBack.setOnClickListener {
            // navigateUp returns false at the start destination, so at that point the activity
            // finishes instead.
            if (!navController.navigateUp()) {
                finish()
            }
        }
        // Uses the same rule as ivBack, so both back views act alike.
        mBinding.layoutBar.tvBack.setOnClickListener {
            if (!navController.navigateUp()) {
                finish()
            }
        }
    }
}

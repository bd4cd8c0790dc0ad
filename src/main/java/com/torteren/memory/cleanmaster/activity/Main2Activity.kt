/*
 * Hosts three fragments behind a bottom TabLayout and shows one at a time by hiding and showing
 * them. onCreate reuses fragments that the fragment manager restored, and tab selection callbacks
 * run updateTabStyle, which restyles tabs and swaps the visible fragment. onResume counts missing
 * permissions, starts a MemoryMonitorThread and publishes the result to the shared CleanViewModel.
 * Exiting with back takes two presses within two seconds.
 */
package com.torteren.memory.cleanmaster.activity

import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.notification.tools.AppUtil
import app.notification.tools.ToastUtil
import app.ui.callback.MemoryMonitorThread
import app.ui.callback.ToolbarActivity
import app.clean.model.CleanViewModel
import com.google.android.material.tabs.TabLayout
import com.torteren.memory.cleanmaster.R
import com.torteren.memory.cleanmaster.fragment.BaseFunctionFragment
import com.torteren.memory.cleanmaster.fragment.HomeFragment
import com.torteren.memory.cleanmaster.fragment.MineFragment

class Main2Activity : ToolbarActivity(), TabLayout.OnTabSelectedListener {
    private lateinit var bottomTabTitles: Array<String>

    // Read by MemoryMonitorThread, so exposed as a plain Java field
    @JvmField var viewModel: CleanViewModel? = null

    /**
     * Set true in onResume just before the monitor thread starts, and set false again in both
     * onPause and onStop.
     */
    @JvmField var isForeground: Boolean = false

    private var homeFragment: HomeFragment? = null
    private var functionFragment: BaseFunctionFragment? = null
    private var mineFragment: MineFragment? = null
    /**
     * The fragment now shown. It is null on a fresh start, so the first selection only adds and
     * shows, with nothing to hide.
     */
    private var currentFragment: Fragment? = null

    private var lastBackPressTime: Long = 0

    /**
     * The tab must have a custom view holding tv_title and iv_icon, or the casts below throw.
     * Icons come from the pressed or normal typed array at the tab's position, and a missing entry
     * gives resource id 0.
     */
    private fun updateTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        val filters = resources.obtainTypedArray(
            if (selected) R.array.tabImages_pre
            else R.array.tabImages_nor
        )
        val color = resources.getColor(
            if (selected) R.color.title_color
            else R.color.tab_normal_color
        )
        val index = tab.position

        val tvTitle = tab.customView?.findViewById<View>(R.id.tv_title) as TextView
        val ivIcon = tab.customView?.findViewById<View>(R.id.iv_icon) as ImageView
        ivIcon.setImageResource(filters.getResourceId(index, 0))
        filters.recycle()
        tvTitle.setTextColor(color)

        // Only selection switches fragments; unselection just restyles the tab. For example, going
        // from tab 0 to tab 1 hides homeFragment, adds functionFragment on first use, then shows
        // it. Positions beyond 2 fall back to homeFragment.
        if(selected) {
            val targetFragment = when(index) {
                0 -> homeFragment
                1 -> functionFragment
                2 -> mineFragment
                else -> homeFragment
            }

            if(targetFragment != null && currentFragment != targetFragment) {
                supportFragmentManager.beginTransaction().apply {
                    currentFragment?.let { hide(it) }
                    currentFragment = targetFragment
                    if(!targetFragment.isAdded) {
                        add(R.id.fl_main_content, targetFragment)
                    }
                    show(targetFragment)  // 始终调用 show()
                }.commitAllowingStateLoss()
            }
        }
    }

    override fun onBackPressed() {
        // A second press within two seconds exits
        val currentTime = System.currentTimeMillis()
        // For example, a press at 10000 ms sets the mark and shows the toast. A next press at
        // 11500 ms is only 1500 ms later, so the toast is cancelled and default back handling
        // runs.
        if (currentTime - lastBackPressTime > 2000) {
            lastBackPressTime = currentTime
            ToastUtil.show(this, getString(R.string.back_exit), Toast.LENGTH_SHORT, false)
        } else {
            ToastUtil.toast?.cancel()
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initContentView(R.layout.activity_main2)
        bottomTabTitles = resources.getStringArray(R.array.bottom_fun_titles)
        val fragments = mutableListOf<Fragment>()
        // After a recreation the fragment manager has restored the tabs' fragments: those are
        // taken, and the one shown is the current one, so no second copy is added or left shown.
        val restored = supportFragmentManager.fragments
        homeFragment = restored.filterIsInstance<HomeFragment>().firstOrNull() ?: HomeFragment.getInstance()
        functionFragment = restored.filterIsInstance<BaseFunctionFragment>().firstOrNull() ?: BaseFunctionFragment.getInstance()
        mineFragment = restored.filterIsInstance<MineFragment>().firstOrNull() ?: MineFragment.getInstance()
        // On a fresh start the list is empty, so every fragment comes from getInstance and
        // currentFragment stays null.
        currentFragment = restored.firstOrNull { !it.isHidden }
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        viewModel = ViewModelProvider(viewModelStore, factory)
            .get(CleanViewModel::class.java)

        val tabLayout = findViewById<TabLayout>(R.id.tb_main_bottom)
        tabLayout.addOnTabSelectedListener(this)
        // Each title gets a freshly inflated custom view with the normal icon at its index. The
        // first tab added is selected at once, which fires onTabSelected and shows its fragment.
        bottomTabTitles.forEachIndexed { index, title ->
            val tab = tabLayout.newTab()
            val filters = resources.obtainTypedArray(R.array.tabImages_nor)
            val customView = LayoutInflater.from(this).inflate(R.layout.tab_item_main, null)

            val tvTitle = customView.findViewById<TextView>(R.id.tv_title)
            tvTitle.text = title
            val ivIcon = customView.findViewById<ImageView>(R.id.iv_icon)
            ivIcon.setImageResource(filters.getResourceId(index, 0))
            filters.recycle()
            tab.customView = customView

            //添加tab
            tabLayout.addTab(tab, tabLayout.tabCount == 0)
        }

        // Tab 0 is already selected by this point, so this only triggers onTabReselected, which
        // does nothing.
        tabLayout.getTabAt(0)!!.select()
    }

    override fun onResume() {
        super.onResume()
        verifyPackageIntegrity()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val context = applicationContext
            try {
                Settings.System.canWrite(context)
            } catch (e: Exception) {
                e.toString()
            }
        }
        // Count the permissions that are still missing
        var missingCount = 0
        // missingCount ends between 0 and 3, one for each of usage stats, overlay drawing and
        // notification listener access.
        if (!AppUtil.hasUsageStatsPermission(this)) {
            ++missingCount
        }
        if (!AppUtil.canDrawOverlays(this)) {
            ++missingCount
        }
        val pkgName = packageName
        val flat = Settings.Secure.getString(contentResolver, "enabled_notification_listeners")
        // This is a substring search for this package name in the secure setting, and a null
        // setting counts as not enabled.
        val enabled = flat != null && flat.indexOf(pkgName, 0) >= 0
        if (!enabled) {
            ++missingCount
        }
        isForeground = true
        val monitorThread = MemoryMonitorThread(this)
        monitorThread.start()

        try {
            // For example, with only usage stats granted the count is 2, so permission is
            // requested and the view model gets missingPermission true and missingCount 2.
            // Exceptions here are only printed.
            if (missingCount == 0) {
                viewModel?.missingPermission?.value = false
            } else {
                AppUtil.requestPermission(this, null)
                viewModel?.missingPermission?.value = true
                viewModel?.missingCount?.value = missingCount
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        isForeground = false
    }

    override fun onStop() {
        super.onStop()
        isForeground = false
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        updateTabStyle(tab!!, true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        updateTabStyle(tab!!, false)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}

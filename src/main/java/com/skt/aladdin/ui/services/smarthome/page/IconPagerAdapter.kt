/*
 * Feeds a ViewPager with up to three edit pages (name input, icon grid and device list), picked in
 * instantiateItem by the Page at that position in pageTypes. Each page view is tagged with its
 * Page and added to the container; destroyItem reads that tag to detach the page's LiveData
 * observers before removing the view. iconsObserver and selectedIconObserver hold the single
 * current observer of viewModel.icons and viewModel.selectedIcon, and each one is replaced
 * whenever an icon page is inflated. One deviceObserver pushes viewModel.devices into a shared
 * DeviceListAdapter. Icon clicks go to viewModel.selectIcon, and the selectedIcon observer then
 * moves the highlight.
 */
package com.skt.aladdin.ui.services.smarthome.page

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.gridlayout.widget.GridLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.skt.aladdin.R
import com.skt.aladdin.databinding.SmarthomePageEditNameBinding
import com.skt.aladdin.ui.services.smarthome.SmartHomeGroupEditViewModel
import com.skt.aladdin.ui.services.smarthome.SmartHomeGroupEditViewModel.Page
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeGroup
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeGroupDevice
import com.skt.nugumobilebase.ui2.dpToPx
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.recyclerview.adapter.decoration.DividerDecoration

class IconPagerAdapter(
    private val viewModel: SmartHomeGroupEditViewModel,
    private val lifecycleOwner: LifecycleOwner
) : PagerAdapter() {
    /**
     * Sets the number and order of pages, since getCount and instantiateItem read it; assigning it
     * does not notify the pager by itself.
     */
    var pageTypes = arrayOf<Page>()
    /**
     * One adapter is shared by every device-select page this pager inflates.
     */
    private val deviceAdapter = DeviceListAdapter(lifecycleOwner, viewModel)

    /**
     * Null when no icon page is live; otherwise the observer to remove when the grid is rebuilt or
     * destroyed.
     */
    private var iconsObserver: Observer<List<SmartHomeGroup.SmartHomeGroupIcon>>? = null
    private var selectedIconObserver: Observer<SmartHomeGroup.SmartHomeGroupIcon>? = null

    /**
     * Fills one GridLayout with an ImageView per icon from each emitted list.
     */
    private inner class IconListObserver(
        private val context: Context,
        private val layout: GridLayout
    ) : Observer<List<SmartHomeGroup.SmartHomeGroupIcon>> {
        private inner class IconClickListener(private val icon: SmartHomeGroup.SmartHomeGroupIcon) :
            View.OnClickListener {
            override fun onClick(v: View?) {
                viewModel.selectIcon(icon)
            }
        }

        /**
         * Views are added in the same order as icons, so child index i matches icons[i], which
         * highlightSelectedIcon relies on.
         */
        override fun onChanged(icons: List<SmartHomeGroup.SmartHomeGroupIcon>) {
            val views = ArrayList<View>(icons.size)
            for (icon in icons) {
                val iconView = createIconView(context, icon)
                iconView.setOnClickListener(IconClickListener(icon))
                views.add(iconView)
            }
            for (view in views) {
                layout.addView(view)
            }
            // Runs after the views are added, because a selectedIcon emission that came while the
            // grid was empty was skipped by the range check.
            highlightSelectedIcon(layout)
        }

    }

    /**
     * attachToParent is false because instantiateItem adds the view itself; the lifecycle owner
     * lets LiveData bindings in the layout update.
     */
    private fun inflateNameInputPage(inflater: LayoutInflater, container: ViewGroup): View {
        return SmarthomePageEditNameBinding.inflate(
            inflater,
            container,
            false
        ).apply {
            root.tag = Page.NAME_INPUT_PAGE
            setSmartHomeItem(viewModel)
            lifecycleOwner = this@IconPagerAdapter.lifecycleOwner
        }.root
    }

    /**
     * Each icon is an 80dp square with a 12dp margin on every side, so it takes 104dp per grid
     * cell, and it starts with the normal background.
     */
    private fun createIconView(context: Context, icon: SmartHomeGroup.SmartHomeGroupIcon): ImageView {
        return ImageView(context).apply {
            val size = dpToPx(80F).toInt()
            val margin = dpToPx(12F).toInt()
            layoutParams =
                ViewGroup.MarginLayoutParams(size, size).apply { setMargins(margin, margin, margin, margin) }

            background = ContextCompat.getDrawable(context, R.drawable.bg_smarthome_group_icon_normal)
            setImageData(icon.url)
        }
    }

    /**
     * Removes the previous observer first, so only the newest grid gets icon lists; observe
     * delivers the current value once the owner is active.
     */
    private fun observeIcons(context: Context, layout: GridLayout) {
        iconsObserver?.also {
            viewModel.icons.removeObserver(it)
        }
        IconListObserver(context, layout).also {
            iconsObserver = it
            viewModel.icons.observe(lifecycleOwner, it)
        }
    }

    /**
     * Follows the same replace-then-observe pattern as observeIcons, so at most one grid is
     * highlighted on each selection.
     */
    private fun observeSelectedIcon(layout: GridLayout) {
        selectedIconObserver?.also { viewModel.selectedIcon.removeObserver(it) }
        val observer = object : Observer<SmartHomeGroup.SmartHomeGroupIcon> {
            override fun onChanged(icon: SmartHomeGroup.SmartHomeGroupIcon?) {
                highlightSelectedIcon(layout)
            }
        }
        selectedIconObserver = observer
        viewModel.selectedIcon.observe(lifecycleOwner, observer)
    }

    /**
     * Returns early when either LiveData is null. Example: 5 icons with the third one selected
     * gives index 2, and a grid with 5 children resets all five to normal and then marks child 2.
     */
    private fun highlightSelectedIcon(layout: GridLayout) {
        val icons = viewModel.icons.value ?: return
        val selectedIcon = viewModel.selectedIcon.value ?: return

        val selectedIconIndex = icons.indexOfFirst { it == selectedIcon }
        // Skips the change when the icon is not found (-1) or when the grid has fewer children
        // than the index.
        if (selectedIconIndex in 0 until layout.childCount) {
            val normalBackground = ContextCompat.getDrawable(layout.context, R.drawable.bg_smarthome_group_icon_normal)
            val selectedBackground = ContextCompat.getDrawable(layout.context, R.drawable.bg_smarthome_group_icon_selected)

            layout.children.forEach {
                it.background = normalBackground
            }

            layout.getChildAt(selectedIconIndex).background = selectedBackground
        }
    }

    /**
     * Assumes the root of the inflated layout is a RecyclerView.
     */
    private fun inflateDeviceSelectPage(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.smarthome_page_device_select, container, false).apply {
            tag = Page.DEVICE_SELECT_PAGE
            val recyclerView = this as RecyclerView
            recyclerView.adapter = deviceAdapter
            // Removing before observing keeps a single registration of deviceObserver even when
            // this page is inflated again.
            viewModel.devices.removeObserver(deviceObserver)
            viewModel.devices.observe(lifecycleOwner, deviceObserver)
            recyclerView.addItemDecoration(DividerDecoration(inflater.context))
        }
    }

    private fun inflateIconSelectPage(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.smarthome_page_icon_select, container, false).apply {
            tag = Page.ICON_SELECT_PAGE
            val iconGrid = findViewById<GridLayout>(R.id.iconGrid)
            val context = inflater.context
            observeSelectedIcon(iconGrid)
            observeIcons(context, iconGrid)
        }
    }

    /**
     * Objects that are not a ViewGroup are neither unwatched nor removed. The name input page has
     * no observers here, so only its view is removed.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (`object` !is ViewGroup) {
            return
        }
        if (`object`.tag == Page.ICON_SELECT_PAGE) {
            iconsObserver?.also {
                viewModel.icons.removeObserver(it)
                iconsObserver = null
            }
            selectedIconObserver?.also {
                viewModel.selectedIcon.removeObserver(it)
                selectedIconObserver = null
            }
        } else if (`object`.tag == Page.DEVICE_SELECT_PAGE) {
            viewModel.devices.removeObserver(deviceObserver)
        }
        container.removeView(`object`)
        NuguLogger.debug("${`object`.tag} destroyed")
    }

    override fun getCount(): Int = pageTypes.size

    /**
     * instantiateItem returns the page view itself, so identity is the match.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * Declared after the methods but set at construction, before any page is inflated; it calls
     * notifyDataSetChanged after showDevices.
     */
    private val deviceObserver = object : Observer<List<SmartHomeGroupDevice>> {
        override fun onChanged(t: List<SmartHomeGroupDevice>) {
            deviceAdapter.showDevices(t)
            deviceAdapter.notifyDataSetChanged()
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The when must cover every Page value; position must be below pageTypes.size.
        return when (pageTypes[position]) {
            Page.NAME_INPUT_PAGE -> inflateNameInputPage(LayoutInflater.from(container.context), container)
            Page.ICON_SELECT_PAGE -> inflateIconSelectPage(LayoutInflater.from(container.context), container)
            Page.DEVICE_SELECT_PAGE -> inflateDeviceSelectPage(LayoutInflater.from(container.context), container)
        }.also {
            // The view is added before it is returned, as PagerAdapter requires.
            container.addView(it)
        }
    }
}

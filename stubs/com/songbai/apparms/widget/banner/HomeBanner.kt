// Stand-in for the maker's apparms library (not served by any registry): shows banner images through Glide,
// one ImageView for a single banner, a ViewPager of them for several.
package com.songbai.apparms.widget.banner

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.example.heijingguxun.model.BannerData

class HomeBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    fun setHomeAdvertisement(list: List<BannerData>) {
        removeAllViews()
        if (list.size <= 1) {
            list.firstOrNull()?.let { addView(imageView(it.imageUri)) }
            return
        }
        val pager = ViewPager(context)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = list.size
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                imageView(list[position].imageUri).also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
        }
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private fun imageView(uri: String): ImageView {
        val view = ImageView(context)
        view.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        view.adjustViewBounds = true
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(this).load(model(uri)).into(view)
        return view
    }

    /** An android.resource://pkg/type/name URI goes to Glide as its resource id; anything else as given. */
    private fun model(uri: String): Any {
        val u = Uri.parse(uri)
        if (u.scheme == "android.resource" && u.pathSegments.size == 2) {
            val id = resources.getIdentifier(u.pathSegments[1], u.pathSegments[0], u.authority)
            if (id != 0) return id
        }
        return uri
    }
}

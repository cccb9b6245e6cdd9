/*
 * Shows two rounded banner images, and tapping either one opens another screen. After the activity
 * is created, initView attaches the click listener. It then has Glide load each banner from a
 * drawable resource, turned into a resource URI string, with the same rounded-corner option. Taps
 * arrive in onClick, which picks the destination fragment by view id.
 */
package com.example.heijingguxun.ui.fragment

import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.example.heijingguxun.R
import com.example.heijingguxun.base.UniqueActivity

class HxFoundFragment : UniqueActivity.UniFragment(), View.OnClickListener {

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {

    }

    override fun onClick(v: View?) {

        // v is forced non-null. Views with any other id fall through the when and do nothing.
        when (v!!.id) {
            R.id.image_talk -> {
                UniqueActivity.launcher(this, BtTalkFragment::class.java).execute()
            }
            R.id.image_hotMoney -> {
                UniqueActivity.launcher(this, HxHotMoneyFragment::class.java).execute()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_hxfound, container, false)
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        initView()

    }

    private fun initView() {
        // 设置点击事件
        view!!.findViewById<ImageView>(R.id.image_talk).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.image_hotMoney).setOnClickListener(this)

        // One options object is shared by both loads. RoundedCorners(20) rounds each corner with a
        // radius of 20 pixels.
        val mOptions = RequestOptions.bitmapTransform(RoundedCorners(20))
        Glide.with(this)
            .load(imageTranslateUri(R.drawable.ic_found_talk_bhanner))
            .apply(mOptions)
            .into(view!!.findViewById<ImageView>(R.id.image_talk))
        Glide.with(this)
            .load(imageTranslateUri(R.drawable.ic_found_hotmoney_bhanner))
            .apply(mOptions)
            .into(view!!.findViewById<ImageView>(R.id.image_hotMoney))

    }

    private fun imageTranslateUri(mRes: Int): String {
        val uriString =
            ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(
                mRes
            ) + "/" + resources.getResourceTypeName(mRes) + "/" + resources.getResourceEntryName(
                mRes
            )
        return Uri.parse(uriString).toString()
    }
}

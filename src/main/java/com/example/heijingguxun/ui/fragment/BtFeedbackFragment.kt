/*
 * Collects a feedback text of up to 100 characters and up to three gallery images, and keeps a
 * live counter for each. onPostActivityCreated sets up the image strip, the text limit and the
 * submit button. Tapping an adapter item opens the picture selector. Its result comes back through
 * onActivityResult with request code 188 and adds paths to imageList, the same list the adapter
 * was given. Submitting empties the text and the images, shows a toast and calls finish.
 */
package com.example.heijingguxun.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.example.heijingguxun.R
import com.example.heijingguxun.base.UniqueActivity
import com.example.heijingguxun.utils.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.songbai.apparms.utils.ToastUtil
import com.songbai.apparms.utils.ValidationWatcher
import com.songbai.permission.Permission

import kotlinx.android.synthetic.main.fragment_btfeedback.*

class BtFeedbackFragment : UniqueActivity.UniFragment() {
    private val contentLimit = 100
    private val imageLimit = 3
    // Holds the compressed path when one exists, otherwise the original path, so these are the
    // images the adapter shows.
    private var imageList: ArrayList<String> = ArrayList()
    // Original paths picked so far, used to skip repeat picks and to work out how many more images
    // may be selected.
    private var originImage: ArrayList<String> = ArrayList()
    lateinit var feedbackImageAdapter: FeedbackImageAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_btfeedback, container, false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }

    @SuppressLint("SetTextI18n")
    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        contentNum.text = "0/$contentLimit"
        imageNum.text = "0/$imageLimit"

        // A staggered grid with one span and horizontal orientation lays the images out in a
        // single row.
        recycleView.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
        feedbackImageAdapter = FeedbackImageAdapter(imageList).apply {
            onItemClickListener = object : FeedbackImageAdapter.OnItemClickListener {
                override fun onItemClick() {
                    openPicSelector()
                }
            }
        }
        recycleView.adapter = feedbackImageAdapter

        // LengthFilter stops input at contentLimit, so the counter tops out at 100/100.
        content.filters = arrayOf(InputFilter.LengthFilter(contentLimit))
        content.addTextChangedListener(object : ValidationWatcher() {
            override fun afterTextChanged(s: Editable?) {
                contentNum.text = "${s?.length}/$contentLimit"
                // A null Editable compares as not true, so submit stays disabled when there is no
                // text.
                submit.isEnabled = s?.isNotEmpty() == true
            }
        })
        submit.setOnClickListener { feedback() }
    }

    @Permission(permissions = [Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE])
    private fun openPicSelector() {
        // The selection limit is the number of free slots, for example 3 - 2 = 1 when two images
        // are already picked. The code 188 must match the check in onActivityResult.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine).maxSelectNum(imageLimit - originImage.size).compress(true).isGif(false).forResult(188)
    }

    private fun feedback() {
        // Clearing the text fires the watcher, which sets the counter to 0 and disables submit.
        content.setText("")
        imageList.clear()
        feedbackImageAdapter.notifyDataSetChanged()
        ToastUtil.showToast("反馈成功")
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        //图片选择结果回调
        if (resultCode == RESULT_OK && requestCode == 188) {
            val list = PictureSelector.obtainMultipleResult(data)
            for (media in list) {
                // Matching on the original path means that picking the same photo twice adds it
                // only once, even when imageList stores its compressed path.
                if (originImage.contains(media.path)) continue
                originImage.add(media.path)

                if (media.isCompressed) {
                    imageList.add(media.compressPath)
                } else {
                    imageList.add(media.path)
                }
            }
            imageNum.text = "${imageList.size}/$imageLimit"
            feedbackImageAdapter.notifyDataSetChanged()
        }
    }
}

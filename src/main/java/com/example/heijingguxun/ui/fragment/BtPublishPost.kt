/*
 * Creates a new discussion post from a title and a body. On a tap of the title bar's right view,
 * both fields must be non-blank and a user must match the stored phone; then one DiscussData row
 * is saved with that user's phone, avatar and name, a toast shows and the screen closes. Otherwise
 * the tap is ignored without a message, and no extras are read.
 */
package com.example.heijingguxun.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.example.heijingguxun.R
import com.example.heijingguxun.base.UniqueActivity
import com.example.heijingguxun.model.DiscussData
import com.example.heijingguxun.model.DiscussDatabase
import com.example.heijingguxun.model.UserDatabase
import com.example.heijingguxun.utils.EPreference
import com.songbai.apparms.utils.DateUtil
import com.songbai.apparms.utils.ToastUtil
import com.songbai.apparms.widget.TitleBar

class BtPublishPost : UniqueActivity.UniFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?{
        return inflater.inflate(R.layout.fragment_btpublish_post, container, false);
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        requireView().findViewById<TitleBar>(R.id.titleBar).setOnRightViewClickListener {
            val title = requireView().findViewById<EditText>(R.id.text_title).text.toString()
            val content = requireView().findViewById<EditText>(R.id.content).text.toString()
            // If either field is blank, nothing is saved and the screen stays open.
            if (title.isNotBlank()&&content.isNotBlank()) {
                val userByPhoneNum = UserDatabase.getInstanceAllowMain(requireContext()).getUserDao()
                    .getUserByPhone(EPreference.get().phone)
                // No user row for the stored phone means no post is stored.
                if (null != userByPhoneNum) {
                    // The date keeps only the day, in yyyy-MM-dd form. The title heads the
                    // content, on a line of its own.
                    val discussData = DiscussData(
                        null,
                        userByPhoneNum.phone,
                        userByPhoneNum.avatar,
                        userByPhoneNum.name,
                        DateUtil.format(System.currentTimeMillis(),"yyyy-MM-dd"),
                        title + "\n" + content
                    )
                    // Posts go to their own database, apart from the comment database; the detail
                    // screen later reads comments by this post's id.
                    val discussDao = DiscussDatabase.getInstanceAllowMain(requireContext()).getDiscussDao()
                    discussDao.insert(discussData)
                    ToastUtil.showToast("发布成功")
                    finish()
                }
            }
        }
    }

    /**
     * Left empty because this screen needs no extras.
     */
    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {

    }
}

/*
 * Adds a comment to the post whose id arrives in the "id" extra. On a tap of the title bar's right
 * view, non-blank text and a user found by the stored phone become one CommitData row; then a
 * toast shows and the screen closes. With blank text or no matching user the tap does nothing and
 * no message shows.
 */
package com.example.heijingguxun.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.example.heijingguxun.R
import com.example.heijingguxun.base.UniqueActivity
import com.example.heijingguxun.model.CommitData
import com.example.heijingguxun.model.CommitDatabase
import com.example.heijingguxun.model.UserDatabase
import com.example.heijingguxun.utils.EPreference
import com.songbai.apparms.utils.DateUtil
import com.songbai.apparms.utils.ToastUtil
import com.songbai.apparms.widget.TitleBar

class BtPublishCommit : UniqueActivity.UniFragment() {
    /**
     * Stays 0 if there are no extras or no "id" key, since Bundle.getInt returns 0 for a missing
     * key.
     */
    var discussId = 0;
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_btpublish_commit, container, false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
        extras?.let {
            discussId = it.getInt("id")
        }
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        requireView().findViewById<TitleBar>(R.id.titleBar).setOnRightViewClickListener {
            val content = requireView().findViewById<EditText>(R.id.content).text.toString()
            if (content.isNotBlank()) {
                // The author is looked up by the phone kept in preferences, the same value the
                // detail screen checks to decide whether the user is logged in.
                val userByPhoneNum = UserDatabase.getInstanceAllowMain(requireContext()).getUserDao()
                    .getUserByPhone(EPreference.get().phone)
                if (null != userByPhoneNum) {

                    // discussId is the value the detail screen later passes to
                    // getCommitByDiscussId, so it ties this comment to its post.
                    val commitData = CommitData(
                        null,
                        userByPhoneNum.avatar,
                        userByPhoneNum.name,
                        DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd"),
                        content, discussId
                    )
                    val commitDao = CommitDatabase.getInstanceAllowMain(requireContext()).getCommitDao()
                    commitDao.insert(commitData)
                    ToastUtil.showToast("发布成功")
                    // After the screen closes, the detail screen's onResume reloads the list and
                    // shows the new row.
                    finish()
                }
            }
        }
    }
}

/*
 * Profile tab screen: shows the logged-in user's name and avatar, looked up by the phone number
 * stored in EPreference, and routes taps on its rows. changeNameView fills the header once the
 * views exist and again on every resume, so changes made in the user-info screen show on return.
 * Every tap goes through onClick, which first checks the stored phone: while it is blank any tap
 * opens LoginActivity, otherwise the tapped view id picks user info, cache clearing, feedback,
 * sharing or about.
 */
package com.example.heijingguxun.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.example.heijingguxun.R
import com.example.heijingguxun.base.UniqueActivity
import com.example.heijingguxun.model.UserDatabase
import com.example.heijingguxun.ui.activity.HAboutUsActivity
import com.example.heijingguxun.ui.activity.LoginActivity
import com.example.heijingguxun.utils.EPreference
import com.songbai.apparms.Launcher
import com.songbai.apparms.utils.ToastUtil
import org.jetbrains.anko.custom.async

class BtMineFragment : UniqueActivity.UniFragment(),View.OnClickListener{
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_btmine, container, false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        // All clickable views share this fragment as listener, so onClick tells them apart only by
        // view id.
        findViewById<TextView>(R.id.user_name).setOnClickListener(this)
        findViewById<TextView>(R.id.myClear).setOnClickListener(this)
        findViewById<TextView>(R.id.myFeedback).setOnClickListener(this)
        findViewById<TextView>(R.id.myShare).setOnClickListener(this)
        findViewById<TextView>(R.id.myAboutUs).setOnClickListener(this)
        findViewById<TextView>(R.id.user_name).setOnClickListener(this)
        findViewById<ImageView>(R.id.mine_image).setOnClickListener(this)

        // Fills the header as soon as the views can be found; onResume repeats this on each
        // return.
        changeNameView()

    }

    //修改登录昵称
    private fun changeNameView(){
        // The stored phone acts as the login marker: an empty string takes the else branch, which
        // shows the login prompt text and the default avatar.
        val phone = EPreference.get().phone
        if(phone!=""){
            // The DAO call returns the user directly, so the lookup runs on the calling thread
            // before the views are updated.
            val user = UserDatabase.getInstanceAllowMain(activity!!)
                .getUserDao().getUserByPhone(phone)
            // When no row matches the phone, neither view is changed and both keep what they
            // already showed.
            if (user != null) {
                if(user.name.isNotBlank()){
                    findViewById<TextView>(R.id.user_name)
                        .text = user.name
                }

                //对空头像的处理
                if(user.avatar!=""){
                    // circleCropTransform is set as the default option on this request manager, so
                    // the loaded avatar is drawn cropped to a circle.
                    Glide.with(this)
                        .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                        .load(user.avatar)
                        .into(findViewById<ImageView>(R.id.mine_image))
                }
            }

        }else{
            findViewById<TextView>(R.id.user_name).text = "用户请登录"
            findViewById<ImageView>(R.id.mine_image)
                .setImageDrawable(resources.getDrawable(R.drawable.mine_avatar))
        }
    }

    override fun onClick(v:View?) {
        // isBlank also treats a phone made only of spaces as logged out.
        if(EPreference.get().phone.isBlank()){
            Launcher.with(this, LoginActivity::class.java)
                .execute()

        }else{
            when(v?.id){
                R.id.user_name ->{
                   UniqueActivity.launcher(this,BtUserInfoFragment::class.java).execute()
                }
                R.id.mine_image->{
                    UniqueActivity.launcher(this,BtUserInfoFragment::class.java).execute()
                }
                R.id.myClear ->{
                    // Glide's clearMemory must run on the main thread and clearDiskCache must not,
                    // hence the background block for the disk cache alone.
                    Glide.get(activity!!.applicationContext).clearMemory()
                    // Anko's async runs the block on a background thread and returns at once.
                    async {
                        Glide.get(activity!!.applicationContext).clearDiskCache()
                    }
                    // onClick already runs on the main thread, so runOnUiThread runs the toast
                    // right away without waiting for the background block.
                    requireActivity().runOnUiThread {
                        ToastUtil.showToast("清除缓存成功")
                    }

                }
                R.id.myFeedback ->{
                    UniqueActivity.launcher(this,BtFeedbackFragment::class.java).execute()
                }
                R.id.myShare ->{
                    shareFriend()
                }
                R.id.myAboutUs->{
                    Launcher.with(this, HAboutUsActivity::class.java)
                        .execute()
                }

            }
        }
    }

    //共享功能
    private fun shareFriend(){
        // A plain-text send intent wrapped in a chooser lets the user pick the target app; subject
        // and body are fixed strings.
        val sharingIntent:Intent =  Intent("android.intent.action.SEND")
        sharingIntent.setType("text/plain")
        val shareBodyText:String = "一起来玩"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "分享")
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText)
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(Intent.createChooser(sharingIntent, "分享"))
    }

    /**
     * Called on every return to this screen, so a login or profile edit done elsewhere shows in
     * the header.
     */
    override fun onResume() {
        super.onResume()
        changeNameView()
    }
}

/*
 * Shows and edits the logged-in user's profile (avatar, nickname and logout), with the user
 * identified by the phone number held in EPreference. onResume calls setUserInfo, which reads the
 * user DAO record for that phone and fills the views. Clicks go to one of three actions: an option
 * picker that opens the gallery or the camera, a nickname dialog that writes the new name back
 * through the DAO, or logout, which blanks the phone and refreshes before finishing. An image
 * picked from the gallery or camera returns through onActivityResult, where its path is saved as
 * the avatar and loaded into the round avatar view.
 */
package com.example.heijingguxun.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.example.heijingguxun.R
import com.example.heijingguxun.base.UniqueActivity
import com.example.heijingguxun.dialog.EMessageConfirmController
import com.example.heijingguxun.model.UserDatabase
import com.example.heijingguxun.utils.EPreference
import com.example.heijingguxun.utils.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.songbai.apparms.utils.ToastUtil
import com.songbai.apparms.utils.ValidationWatcher
import com.songbai.apparms.widget.IconTextRow
import com.songbai.apparms.widget.dialog.SmartDialog
import com.songbai.permission.Permission

import java.io.File

class BtUserInfoFragment : UniqueActivity.UniFragment(),View.OnClickListener {


    /**
     * Assigned anew on each avatar click in showItemSelector, so reading it before the first click
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var picker: OptionsPickerView<String>
    protected override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }

    /**
     * requireView throws until onCreateView has returned the layout, so the click wiring must run
     * after the view is inflated.
     */
    protected override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        requireView().findViewById<IconTextRow>(R.id.nick).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.logout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.avatarItem).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The phone is read once per click, so the nickname dialog renames the record for the user
        // logged in when the row was tapped.
        val phone = EPreference.get().phone
        when (v?.id) {
            R.id.avatarItem -> showItemSelector(arrayOf("从相册选择", "相机"))
            R.id.nick -> changeNick(phone)
            R.id.logout ->{
                // Clearing the phone is what marks the user as logged out: setUserInfo then takes
                // its blank branch, hiding logout and resetting the avatar and nickname, before
                // finish closes the screen.
                EPreference.get().phone = ""
                setUserInfo()
                finish()
            }
        }

    }

    /**
     * Only the first wheel is used, and the index of the chosen label picks the action: 0 opens
     * the gallery, 1 the camera, and any other index does nothing, so the label order must match
     * the when branches.
     */
    private fun showItemSelector(item: Array<String>) {
        val list = item.asList()
        picker = OptionsPickerBuilder(context, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                when (options1) {
                    0 -> openPicSelector()
                    1 -> openCameraSelector()
                }
            }
        }).setCyclic(false, false, false)
                .setTextColorCenter(ContextCompat.getColor(requireContext(), R.color.textColorTitle))
                .setTextColorOut(ContextCompat.getColor(requireContext(), R.color.textColorAssist))
                .setDividerColor(ContextCompat.getColor(requireContext(), R.color.colorDivider))
                .setLineSpacingMultiplier(2.2f)
                .build()
        // A single level of options, so the second and third lists are null.
        picker.setPicker(list, null, null)
        picker.show()
    }

    // 188 is the request code shared by the gallery and camera picks, handled in onActivityResult
    @Permission(permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
    private fun openPicSelector() {
        // Limits the gallery to one compressed still image with GIFs excluded; the pick is
        // returned to this fragment's onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine)
                .maxSelectNum(1)
                .compress(true)
                .isGif(false)
                .forResult(188)

    }

    @Permission(permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
    private fun openCameraSelector() {
        // Uses the same settings as the gallery path, so both sources land in the same
        // request-code handler.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine)
                .maxSelectNum(1)
                .compress(true)
                .isGif(false)
                .forResult(188)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_btuserinfo, container, false)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks must pass, so a cancelled pick or another request code leaves the avatar
        // unchanged.
        if (Activity.RESULT_OK == resultCode && requestCode == 188) {
            // Only index 0 is read below, because both selectors cap the pick at one image.
            val result = PictureSelector.obtainMultipleResult(data)
            context?.let {
                // The lookup and update run synchronously inside this callback.
                val userDao = UserDatabase.getInstanceAllowMain(it).getUserDao()
                val userByPhone = userDao.getUserByPhone(EPreference.get().phone)
                // If no record matches the current phone, nothing is saved, yet the picked image
                // is still shown below.
                userByPhone?.let {
                    it.avatar = result[0].path
                }
                userByPhone?.let { userDao.update(it) }
            }

            Glide.with(this).applyDefaultRequestOptions(RequestOptions.circleCropTransform()).load(result[0].path).into(requireView().findViewById<ImageView>(R.id.avatar))

        }
    }

    /**
     * Rebuilds the profile views from the database: a blank phone gives the logged-out state,
     * otherwise logout is shown, the nickname comes from the record and the avatar from its stored
     * path.
     */
    private fun setUserInfo(){
        // Stays at its initial value when the context is null or no record matches the phone, and
        // the file check below then decides the avatar.
        var pic = ""
        val phone = EPreference.get().phone
        // isBlank also treats a whitespace-only phone as logged out.
        if(!phone.isBlank()){
            requireView().findViewById<TextView>(R.id.logout).visibility = View.VISIBLE
            context?.let {
                val userDao = UserDatabase.getInstanceAllowMain(it).getUserDao()
                val userByPhone = userDao.getUserByPhone(phone)
                if (userByPhone != null) {
                    pic = userByPhone.avatar
                    requireView().findViewById<IconTextRow>(R.id.nick).setSubText(userByPhone.name)
                }
            }
            // The avatar is stored as a local file path, so a file that has since been deleted
            // falls back to the placeholder image.
            if (File(pic).exists()) {
                Glide.with(this).applyDefaultRequestOptions(RequestOptions.circleCropTransform()).load(pic).into(requireView().findViewById<ImageView>(R.id.avatar))
            }else{
                requireView().findViewById<ImageView>(R.id.avatar).setImageResource(R.drawable.mine_avatar)
            }
        }else{
            requireView().findViewById<TextView>(R.id.logout).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.avatar).setImageResource(R.drawable.mine_avatar)
            requireView().findViewById<IconTextRow>(R.id.nick).setSubText("")
        }
    }

    /**
     * Refreshing on every resume means both the first display and any change made while the screen
     * was hidden come from the database.
     */
    override fun onResume() {
        super.onResume()
        setUserInfo()
    }

    /**
     * The lint suppression covers inflating the dialog content with a null parent.
     */
    @SuppressLint("InflateParams")
    private fun changeNick(phone: String) {
        activity?.let {
            val controller = EMessageConfirmController(it)
                    .confirmEnable(false)
                    .titleText("设置昵称")
            SmartDialog.solo(it)
                    .setCustomViewController(controller)
                    .show()
            // Inflated without a root because the controller, not a parent view, takes it as the
            // dialog's content.
            val customView = layoutInflater.inflate(R.layout.view_set_nick, null)
            val nick = customView.findViewById<EditText>(R.id.nick)
            nick.addTextChangedListener(object : ValidationWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    // Confirm stays disabled for empty or whitespace-only text, so the trim below
                    // always leaves a non-blank name.
                    controller.confirmEnable(!s.toString().isBlank())
                }
            })
            controller.setContentView(customView)
            controller.setPositive("设置", object : EMessageConfirmController.OnConfirmClickListener {
                override fun onConfirm(dialog: SmartDialog) {
                    // Here it is the activity captured by the outer let, used as the database
                    // context.
                    val userDao = UserDatabase.getInstanceAllowMain(it).getUserDao()
                    val userByPhone = userDao.getUserByPhone(phone)
                    // Without a matching record, the dialog simply closes with no update and no
                    // toast.
                    if (userByPhone != null) {
                        val newName = nick.text.toString().trim()
                        userByPhone.name = newName
                        userDao.update(userByPhone)
                        requireView().findViewById<IconTextRow>(R.id.nick).setSubText(newName)
                        ToastUtil.showToast("修改成功")
                    }
                    dialog.dismiss()
                }
            })

        }
    }
}

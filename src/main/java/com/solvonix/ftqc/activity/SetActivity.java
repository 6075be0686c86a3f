/*
 * Settings screen: two checkboxes mirror stored boolean preferences. Tapping a row opens a confirm
 * dialog, an input dialog or a picture picker, and network calls change the password, contact
 * details or avatar. onCreate reads the preferences before initView so the boxes can start
 * checked, and initEvent attaches the checkbox listeners only after that. The input dialog from
 * myShowDialog is kept in the dialog field so the contact-info callback can close it on success. A
 * successful password change goes through logout, which clears the task and restarts at the login
 * screen; a picked picture returns through onActivityResult and is compressed and uploaded.
 */
package com.solvonix.ftqc.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.bean.BaseBean;
import com.solvonix.ftqc.bean.PictureBean;
import com.solvonix.ftqc.entity.ChangePassword;
import com.solvonix.ftqc.entity.MemberInfo;
import com.solvonix.ftqc.utils.DialogUtils;
import com.solvonix.ftqc.utils.GlideUtils;
import com.solvonix.ftqc.utils.ImageUtils;
import com.solvonix.ftqc.utils.ProgressDialogUtils;
import com.solvonix.ftqc.utils.RetrofitUtil;
import com.solvonix.ftqc.utils.SPUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 设置
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {

    private TextView logout;
    private RelativeLayout changeAddress, changePassword, clearCache, changeHead;
    private CheckBox cbWifiVideo,cbOfflineCache;
    private ImageView back;
    /**
     * Values read from storage in onCreate; they only set the initial checkbox state and are not
     * updated when the boxes change.
     */
    private boolean notWifiVideo,offlineCache;
    /**
     * Most recent dialog built by myShowDialog; each call replaces it, and changeInfo's success
     * callback dismisses whichever one is current.
     */
    private AlertDialog dialog;
    /**
     * Request code passed to SelectPictureActivity and matched again in onActivityResult.
     */
    public static final int REUQEST_CODE_SELECT_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);

        // Both keys default to false, so with nothing stored both boxes start unchecked.
        notWifiVideo = SPUtil.getBooleanData(this, "notWifiVideo", false);
        offlineCache = SPUtil.getBooleanData(this, "offlineCache", false);
        // initView must run before initEvent, which dereferences the views that initView finds.
        initView();
        initEvent();
    }

    private void initEvent() {
        logout.setOnClickListener(this);
        changePassword.setOnClickListener(this);
        changeAddress.setOnClickListener(this);
        changeHead.setOnClickListener(this);
        clearCache.setOnClickListener(this);
        // Each toggle is written straight to storage under the same key onCreate reads, so the
        // change persists at once with no separate save step.
        cbWifiVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtil.setBooleanData(SetActivity.this, "notWifiVideo", isChecked);
            }
        });

        cbOfflineCache.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtil.setBooleanData(SetActivity.this,"offlineCache",isChecked);
            }
        });
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.id_title);
        title.setText("设置");

        clearCache = (RelativeLayout) findViewById(R.id.id_clear_cache);
        changeAddress = (RelativeLayout) findViewById(R.id.id_changge_address);
        changePassword = (RelativeLayout) findViewById(R.id.id_change_password);
        changeHead = (RelativeLayout) findViewById(R.id.id_change_head);

        logout = (TextView) findViewById(R.id.id_logout);
        cbOfflineCache = (CheckBox) findViewById(R.id.id_offline_cache);
        cbWifiVideo = (CheckBox) findViewById(R.id.id_not_wifi_video);
        back = (ImageView) findViewById(R.id.id_iv_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs before initEvent attaches the listeners, so restoring the saved state does not
        // trigger a write back to storage.
        if(offlineCache){
            cbOfflineCache.setChecked(true);
        }

        if (notWifiVideo) {
            cbWifiVideo.setChecked(true);
        }
    }

    /**
     * Plain start with no extras; the screen gets its state from storage and Global.
     */
    public static void runAction(Context context) {
        Intent intent = new Intent(context, SetActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The address and password rows share one dialog layout; the integer passed to
        // myShowDialog selects password mode (1) or contact-info mode (2).
        switch (v.getId()) {
            case R.id.id_clear_cache:       //清空缓存
                showDialog();
                break;
            case R.id.id_changge_address:   //修改信息
                myShowDialog(2);
                break;
            case R.id.id_change_password:   //修改密码
                myShowDialog(1);
                break;
            case R.id.id_change_head:
                // Starts the picker for a result; the chosen path comes back in onActivityResult.
                SelectPictureActivity.runAction(this, REUQEST_CODE_SELECT_PICTURE);
                break;
            case R.id.id_logout:            //退出登录
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        DialogUtils.showBuilder(this, "确认清空缓存?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only after the user confirms in the shared dialog, which is then closed.
                GlideUtils.clearDiskCache();
                DialogUtils.dismiss();
            }
        });
    }

    private void showLogoutDialog() {
        DialogUtils.showBuilder(this, "确认退出？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismiss();
                // logout is reached either through this confirmation or after a successful
                // password change.
                logout();
            }
        });
    }

    private void logout() {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK; combined, they remove this activity
        // and everything beneath it, so Back from the login screen cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The alias call is made before the login screen is started.
        clearAlias();
        startActivity(intent);
    }

    private void clearAlias() {
        JPushInterface.setAlias(this, "", null);
    }

    private void myShowDialog(final int type) {
        // show() is called before setContentView on the window, so the custom dialog_set layout
        // replaces the dialog's default content.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // An AlertDialog whose builder has no text input sets FLAG_ALT_FOCUSABLE_IM, which keeps
        // the soft keyboard from appearing. Clearing it lets the EditText fields in the layout
        // bring up the keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_set);

        TextView tv1 = (TextView) window.findViewById(R.id.id_tv1);
        final EditText et1 = (EditText) window.findViewById(R.id.id_et1);
        TextView tv2 = (TextView) window.findViewById(R.id.id_tv2);
        final EditText et2 = (EditText) window.findViewById(R.id.id_et2);
        TextView tv3 = (TextView) window.findViewById(R.id.id_tv3);
        final EditText et3 = (EditText) window.findViewById(R.id.id_et3);
        TextView submit = (TextView) window.findViewById(R.id.id_submit);

        // Password mode hides the third row and keeps the layout's own labels, while info mode
        // relabels all three rows and the submit text. Any other type leaves the layout as it is.
        if (type == 1) { //修改密码
            tv3.setVisibility(View.GONE);
            et3.setVisibility(View.GONE);
        } else if (type == 2) {//修改信息
            tv1.setText("收件人: ");
            tv2.setText("电话: ");
            tv3.setText("地址: ");
            submit.setText("提交修改");
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inputs are trimmed, so whitespace-only entries count as empty. All three are
                // read in both modes, but password mode never uses str3.
                String str1 = et1.getEditableText().toString().trim();
                String str2 = et2.getEditableText().toString().trim();
                String str3 = et3.getEditableText().toString().trim();
                if (type == 1) { // 修改密码
                    // Example: an empty field and "abc" shows the empty-password toast; "abc" and
                    // "abd" shows the mismatch toast; "abc" twice calls changePassword("abc"). The
                    // dialog is not dismissed here.
                    if (!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)) {
                        if (!str1.equals(str2)) {
                            MyApplication.showToast("两次密码输入不一致");
                        } else {
                            changePassword(str1);
                        }
                    } else {
                        MyApplication.showToast("密码不能为空");
                    }

                } else if (type == 2) { //修改信息
                    // All three fields must be non-empty. On success the dialog closes only in
                    // changeInfo's callback, so a rejected request leaves the entries in place.
                    if ((!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)) && !TextUtils.isEmpty(str3)) {
                        changeInfo(str1, str2, str3);
                    } else {
                        MyApplication.showToast("收件人或电话或地址不能为空");
                    }
                }
            }
        });
    }

    private void changePassword(String password) {
        ServerInterface server = RetrofitUtil.getServerInteface();
        // The token from Global goes with a ChangePassword body that wraps the new password.
        Call<BaseBean> call = server.setupPassword(Global.getToken(), new ChangePassword(password));
        call.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                // A null body, as Retrofit returns for a non-2xx response, is routed to onFailure
                // with an HttpException, and return stops any further handling.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Code "0" shows a toast and leads to logout; any other code shows the server's
                // message and leaves the user on this screen.
                if ("0".equals(response.body().getCode())) {
                    MyApplication.showToast("修改成功");
                    logout();
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {

            }
        });
    }

    private void changeInfo(final String shoujianren, final String phone, final String address) {
        ServerInterface server = RetrofitUtil.getServerInteface();
        // MemberInfo is built from the phone and address arguments.
        Call<BaseBean> call = server.setupMember(Global.getToken(), new MemberInfo(phone, address));
        call.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if ("0".equals(response.body().getCode())) {
                    MyApplication.showToast("修改成功");
                    // On success the cached member data in Global is updated to match. Screens
                    // that read Global.getData(), such as the gift details form, then prefill the
                    // new values without another fetch.
                    Global.getData().setAddress(address);
                    Global.getData().setMobilePhone(phone);
                    // Closes the input dialog from myShowDialog; on any other code it stays open
                    // so the user can edit and resubmit.
                    dialog.dismiss();
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match, so a cancelled picker returns
        // without uploading.
        if (RESULT_OK == resultCode && requestCode == REUQEST_CODE_SELECT_PICTURE) {
            // The picker returns the file path under the "photo_path" extra.
            final String picPath = data.getStringExtra("photo_path");
            uploadPic(picPath);
        }
    }

    public void uploadPic(String path) {
        // The picture is compressed first, and the returned path is uploaded in place of the
        // original one.
        String compressedPath = ImageUtils.compressImage(path);
        File file = new File(compressedPath);
        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        // MultipartBody.Part，partName为file
        MultipartBody.Part photo = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        ServerInterface server = RetrofitUtil.getServerInteface();
        Call<PictureBean> call = server.uploadRankHead(Global.getToken(), photo);
        // The progress dialog opens before enqueue and closes on both paths, because a null body
        // is also routed to onFailure.
        ProgressDialogUtils.showProgressDialog(this);
        call.enqueue(new Callback<PictureBean>() {
            @Override
            public void onResponse(Call<PictureBean> call, Response<PictureBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Any non-null body shows the server's message whatever its code; no success code
                // is checked here.
                MyApplication.showToast(response.body().getCodeMsg());
                ProgressDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<PictureBean> call, Throwable t) {
                ProgressDialogUtils.dismissProgressDialog();
            }
        });
    }
}

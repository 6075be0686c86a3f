/*
 * Personal-center screen. initView inflates the layout, shows the administrative entry only for
 * role ids 1 and 2, and wires every entry to onClick. initData fills the head picture, name,
 * position, integral and address from Global.getData(). onClick opens a separate activity for each
 * entry, starts picture selection for the head image, or opens a WeChat share panel. setPicPath
 * uploads an image from a local path as the new head picture. On success it updates both the
 * global user data and the displayed image.
 */
package com.solvonix.ftqc.pager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.activity.AdministrativeActivity;
import com.solvonix.ftqc.activity.BonusesActivity;
import com.solvonix.ftqc.activity.CacheActivity;
import com.solvonix.ftqc.activity.FileLibraryActivity;
import com.solvonix.ftqc.activity.JiFenShangChengActivity;
import com.solvonix.ftqc.activity.MessageActivity;
import com.solvonix.ftqc.activity.OrganizationActivity;
import com.solvonix.ftqc.activity.QuestionnaireActivity;
import com.solvonix.ftqc.activity.RankActivity;
import com.solvonix.ftqc.activity.SelectPictureActivity;
import com.solvonix.ftqc.activity.SetActivity;
import com.solvonix.ftqc.bean.PictureBean;
import com.solvonix.ftqc.utils.GlideUtils;
import com.solvonix.ftqc.utils.ImageUtils;
import com.solvonix.ftqc.utils.ProgressDialogUtils;
import com.solvonix.ftqc.utils.RetrofitUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class GeRenPager extends BasePager implements View.OnClickListener {

    /**
     * Request code passed to SelectPictureActivity when the head image is tapped.
     */
    public static final int REUQEST_CODE_SELECT_PICTURE = 1;
    private RelativeLayout geRenJiFen;
    private RelativeLayout administrative;
    private RelativeLayout rank;
    private RelativeLayout looseChange;
    private ImageView head;
    private TextView name;
    private TextView job;
    private TextView jifen;
    private TextView address;
    private RelativeLayout set;
    private LinearLayout questionnaire;
    private LinearLayout message;
    private RelativeLayout organization;
    private RelativeLayout download;
    private static final String TAG = "GeRenPager";

    public GeRenPager(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.pager_geren, null);
        head = (ImageView) view.findViewById(R.id.id_head);
        geRenJiFen = (RelativeLayout) view.findViewById(R.id.id_geren_jifen);
        administrative = (RelativeLayout) view.findViewById(R.id.id_administrative);
        rank = (RelativeLayout) view.findViewById(R.id.id_rank);
        looseChange = (RelativeLayout) view.findViewById(R.id.id_loose_change);
        name = (TextView) view.findViewById(R.id.id_name);
        job = (TextView) view.findViewById(R.id.id_job);
        jifen = (TextView) view.findViewById(R.id.id_jifen);
        address = (TextView) view.findViewById(R.id.id_address);
        set = (RelativeLayout) view.findViewById(R.id.id_set);
        questionnaire = (LinearLayout) view.findViewById(R.id.id_questionnaire);
        message = (LinearLayout) view.findViewById(R.id.id_message);
        organization = (RelativeLayout) view.findViewById(R.id.id_organization);
        download = (RelativeLayout) view.findViewById(R.id.id_rl_download);
        // These two views are wired here and the rest in initEvent. All of them route to onClick.
        view.findViewById(R.id.id_rl_ziliao_ku).setOnClickListener(this);
        view.findViewById(R.id.id_share).setOnClickListener(this);
        // Role ids 1 and 2 see the administrative entry. Any other role id hides it.
        if (Global.getData().getRoleId() == 1 || Global.getData().getRoleId() == 2) {
            administrative.setVisibility(View.VISIBLE);
        } else {
            administrative.setVisibility(View.GONE);
        }
        initEvent();
        return view;
    }

    @Override
    public void initData() {
        // Reads only Global.getData(), so it shows whatever user data is held there at call time.
        // setPicPath also updates the head picture field there.
        GlideUtils.loadUrl(Global.getData().getHeadPic(), head);
        name.setText(Global.getData().getName());
        job.setText(Global.getData().getPosition());
        jifen.setText("积分:" + Global.getData().getIntegral());
        address.setText(Global.getData().getAddress());
    }

    private void initEvent() {
        geRenJiFen.setOnClickListener(this);
        rank.setOnClickListener(this);
        looseChange.setOnClickListener(this);
        administrative.setOnClickListener(this);
        set.setOnClickListener(this);
        questionnaire.setOnClickListener(this);
        organization.setOnClickListener(this);
        message.setOnClickListener(this);
        head.setOnClickListener(this);
        download.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_head:
                SelectPictureActivity.runAction(context, REUQEST_CODE_SELECT_PICTURE);
                break;
            case R.id.id_rank:
                RankActivity.runAction(context);
                break;
            case R.id.id_questionnaire:
                QuestionnaireActivity.runAction(context);
                break;
            case R.id.id_message:
                MessageActivity.runAction(context);
                break;
            case R.id.id_share:
                // Builds a web-page share card with a title, a description and the app logo as
                // thumbnail. The panel offers only WeChat chat and WeChat Moments.
                UMWeb web = new UMWeb("http://pre.im/BFDAAPP");
                web.setTitle("福卡云学院");//标题
                web.setDescription("一个为示例公司员工量身打造的培训软件");//描述
                UMImage image = new UMImage(context, R.mipmap.logo);//资源文件
                web.setThumb(image);  //缩略图
                // The cast requires this pager to have been created with an Activity context. Any
                // other Context throws ClassCastException here.
                new ShareAction((Activity) context).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .open();
                break;
            case R.id.id_geren_jifen:
                JiFenShangChengActivity.runAction(context);
                break;
            case R.id.id_loose_change:
                BonusesActivity.runAction(context);
                break;
            case R.id.id_administrative:
                AdministrativeActivity.runAction(context);
                break;
            case R.id.id_organization:
                OrganizationActivity.runAction(context);
                break;
            case R.id.id_rl_download:
                CacheActivity.runAction(context);
                break;
            case R.id.id_rl_ziliao_ku:
                FileLibraryActivity.runAction(context);
                break;
            case R.id.id_set:
                SetActivity.runAction(context);
                break;
        }
    }

    public void setPicPath(String path) {
        // The image is compressed first, and the file at the returned path is uploaded, not the
        // original.
        String newPath = ImageUtils.compressImage(path);
        File file = new File(newPath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        // Sent as multipart form field "file" with media type image/png and the compressed file's
        // name.
        MultipartBody.Part photo = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        ServerInterface server = RetrofitUtil.getServerInteface();
        Call<PictureBean> call = server.uploadHead(Global.getToken(), photo);
        // The dialog is shown before enqueue and dismissed on every path. These are success, a
        // non-"0" code, a null body rerouted to onFailure, and network failure.
        ProgressDialogUtils.showProgressDialog(context);
        call.enqueue(new Callback<PictureBean>() {
            @Override
            public void onResponse(Call<PictureBean> call, Response<PictureBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // On code "0" the response data is the new picture URL. It is stored in Global
                // data, so initData and other readers see it, and then loaded into the head view.
                if ("0".equals(response.body().getCode())) {
                    Global.getData().setHeadPic(response.body().getData());
                    GlideUtils.loadUrl(response.body().getData(), head);
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
                ProgressDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<PictureBean> call, Throwable t) {
                ProgressDialogUtils.dismissProgressDialog();
            }
        });
    }


    /**
     * Share outcomes are only logged, except errors, which also show a short toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.i(TAG, "onStart: 开始分享");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.i(TAG, "onResult: 分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            Log.i(TAG, "onError: "+throwable);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.i(TAG, "onCancel: 取消");
        }
    };
}

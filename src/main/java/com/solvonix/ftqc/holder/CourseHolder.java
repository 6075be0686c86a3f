/*
 * Binds one CourseBean.Course row and keeps the shared MyBaseAdapter in step. refreshView loads
 * the cover, writes name and file details, and wires the xuanxiu button and a download/delete
 * toggle. xuanxiu() posts the plan code to courseManage and on success removes the course from the
 * adapter's data. The toggle looks for the course file in the download directory: if absent it
 * starts a DownloadManager download, otherwise it asks to confirm deletion, handing the file to
 * delete() through the file field.
 */
package com.solvonix.ftqc.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.adapter.MyBaseAdapter;
import com.solvonix.ftqc.bean.BaseBean;
import com.solvonix.ftqc.bean.CourseBean;
import com.solvonix.ftqc.entity.XuanXiu;
import com.solvonix.ftqc.manager.DownloadManager;
import com.solvonix.ftqc.utils.DialogUtils;
import com.solvonix.ftqc.utils.FileUtils;
import com.solvonix.ftqc.utils.GlideUtils;
import com.solvonix.ftqc.utils.RetrofitUtil;
import com.solvonix.ftqc.utils.UIUtils;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class CourseHolder extends BaseHolder<CourseBean.Course> {

    private RelativeLayout root;
    private ImageView image;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private ImageView xing1;
    private ImageView xing2;
    private ImageView xing3;
    private ImageView xing4;
    private ImageView xing5;
    private ImageView ivDownloadState;
    private TextView tvDownloadState;
    private TextView xuanxiu;
    /**
     * Shared with the list; used to drop the course after a successful courseManage call and to
     * re-render after a delete.
     */
    private MyBaseAdapter adapter;

    /**
     * The context goes to BaseHolder, which calls initView before adapter is assigned; initView
     * does not touch adapter.
     */
    public CourseHolder(Context context, MyBaseAdapter adapter) {
        super(context);
        this.adapter=adapter;
    }

    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.item_course);
        root = (RelativeLayout) view.findViewById(R.id.id_root);
        image = (ImageView) view.findViewById(R.id.id_image);
        tv1 = (TextView) view.findViewById(R.id.id_tv1);
        tv2 = (TextView) view.findViewById(R.id.id_tv2);
        tv3 = (TextView) view.findViewById(R.id.id_tv3);
        xing1 = (ImageView) view.findViewById(R.id.id_xing1);
        xing2 = (ImageView) view.findViewById(R.id.id_xing2);
        xing3 = (ImageView) view.findViewById(R.id.id_xing3);
        xing4 = (ImageView) view.findViewById(R.id.id_xing4);
        xing5 = (ImageView) view.findViewById(R.id.id_xing5);
        ivDownloadState = (ImageView) view.findViewById(R.id.id_iv_download_state);
        tvDownloadState = (TextView) view.findViewById(R.id.id_tv_download_state);
        xuanxiu = (TextView) view.findViewById(R.id.id_xuanxiu);

        return view;
    }

    @Override
    public void refreshView(CourseBean.Course data) {
        GlideUtils.loadUrl(data.getImageUrl(), image);
        tv1.setText(data.getCourseName());

        // File types "1" and "2" show page count and progress, e.g. length 30 and progress 12 give
        // "课件页数:30页,上次读到:12页"; any other type, null included, shows a duration instead.
        if ("1".equals(data.getCourseFileType()) || "2".equals(data.getCourseFileType())) {
            tv2.setText("讲师:");
            tv3.setText("课件页数:" + data.getCourseFileLength() + "页,上次读到:" + data.getProgressLength() + "页");
        } else {
            tv2.setText("时长:" + data.getCourseFileLength() + "          讲师:");
            tv3.setText("课程大小:");
        }
        xuanxiu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xuanxiu();
            }
        });
        // The download state downloads the course file, or deletes it once it is in the download dir.
        final File downloaded = new File(FileUtils.getDownloadDir() + data.getCourseName() + "." + FileUtils.getFileSuffixName(data.getCourseFilePath()));
        // The label is computed only at bind time, so it changes only when the row is bound again,
        // e.g. after notifyDataSetChanged() in delete().
        tvDownloadState.setText(downloaded.exists() ? "删除" : "下载");
        View.OnClickListener state = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Existence is checked again at click time, so a file removed since binding leads
                // to a download instead of a delete.
                if (downloaded.exists()) {
                    // Stored in the field because delete()'s confirmation callback reads file
                    // rather than a parameter.
                    file = downloaded;
                    delete();
                } else {
                    download();
                }
            }
        };
        ivDownloadState.setOnClickListener(state);
        tvDownloadState.setOnClickListener(state);
    }


    /**
     * Runs asynchronously through enqueue; Retrofit on Android delivers the callbacks on the main
     * thread, which the adapter update below relies on.
     */
    private void xuanxiu(){
        ServerInterface server = RetrofitUtil.getServerInteface();
        // Elects the course by its plan code; the reply removes this course even if the row is
        // bound to another one by then.
        final CourseBean.Course course = getData();
        Call<BaseBean> call = server.courseManage(Global.getToken(),new XuanXiu(course.getPlanCode()));
        call.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                // A null body, as with a non-2xx response, goes to onFailure wrapped in an
                // HttpException.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if ("0".equals(response.body().getCode())){
                    MyApplication.showToast("选修成功");
                    // Only code "0" counts as success; it removes this course object from the
                    // adapter's data and redraws the list.
                    adapter.getData().remove(course);
                    adapter.notifyDataSetChanged();
                }else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {

            }
        });
    }
    /**
     * Set by the toggle's click handler just before delete(), so the confirmation callback knows
     * which file to remove.
     */
    private File file;

    /**
     * Only the dialog's confirm button deletes; the adapter is refreshed whether or not the delete
     * works, so the row is redrawn either way.
     */
    private void delete() {
        DialogUtils.showBuilder(context, "确认删除该文件?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (file.delete()) {
                    MyApplication.showToast("文件删除成功");
                } else {
                    MyApplication.showToast("删除失败");
                }
                adapter.notifyDataSetChanged();
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * Uses the same directory and file name as the existence check in refreshView. A true result
     * from DownloadManager.download shows the start toast and false shows the downloading toast;
     * any exception ends the method with no toast.
     */
    private void download() {
        CourseBean.Course data = getData();
        try {
            if (DownloadManager.getInstance().download(data.getCourseFilePath(), FileUtils.getDownloadDir(), data.getCourseName() + "." + FileUtils.getFileSuffixName(data.getCourseFilePath()))) {
                MyApplication.showToast("开始下载");
            } else {
                MyApplication.showToast("正在下载");
            }
        } catch (Exception e) {
        }
    }
}

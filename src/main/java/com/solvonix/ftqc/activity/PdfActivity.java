/*
 * Downloads the PDF named by the launching intent's URL and shows it in a PDFView, noting the page
 * being read. A drawing layer lets the user sketch over it, then capture the screen, add text and
 * upload both as a note. Uploading must follow the capture, because myShot sets imgPath. A
 * red-packet icon cycles in and out on timers started by a server config fetched in each onResume
 * and stopped in onPause. The back button and system back both return the page and the seconds
 * spent to the caller.
 */
package com.solvonix.ftqc.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.bean.BaseBean;
import com.solvonix.ftqc.bean.ConfigBean;
import com.solvonix.ftqc.bean.GetBonusesBean;
import com.solvonix.ftqc.bean.PictureBean;
import com.solvonix.ftqc.entity.MakeNote;
import com.solvonix.ftqc.utils.FileUtils;
import com.solvonix.ftqc.utils.ImageUtils;
import com.solvonix.ftqc.utils.ProgressDialogUtils;
import com.solvonix.ftqc.utils.RetrofitUtil;
import com.solvonix.ftqc.view.MyDialog;
import com.solvonix.ftqc.view.NoteView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PdfActivity extends BaseActivity {


    private static final String TAG = PdfActivity.class.getSimpleName();
    private static final String PAGE = "page";
    /**
     * Receives the streamed document in loadData; its page listener writes the page field.
     */
    private PDFView pdfView;
    private ImageView takeNotes;
    /**
     * Drawing surface for notes; the undo button calls resetPath on it.
     */
    private NoteView noteView;
    /**
     * Note toolbar holding the cancel, undo and finish buttons; the top-right icon toggles it.
     */
    private LinearLayout ll;
    private RelativeLayout cancel;
    private RelativeLayout chexiao;
    private RelativeLayout success;
    private ImageView back;
    private String title;
    /**
     * Note dialog built by showDialog; dismissDialog closes it only while it is showing.
     */
    private AlertDialog ad;
    private String imgPath;//图片的笔记图片地址
    private String url;
    /**
     * Last page reported by the PDF view, returned to the caller under the "page" extra.
     */
    private int page = 0;
    private ImageView mIvRedPacket;
    private String id;
    /**
     * Counts down timeInterval seconds before the red-packet icon appears.
     */
    private CountDownTimer countDownTimerRedVisible;
    /**
     * Counts down 30 seconds before the visible icon hides again.
     */
    private CountDownTimer countDownTimerRedGone;
    private MyDialog packetDialog;
    private long startTime;
    private long endTime;
    private String redPacketId;
    /**
     * Seconds from the server config's show rate; the visible countdown runs timeInterval * 1000
     * ms.
     */
    private int timeInterval;
    // Set between onPause and onResume: a config that comes then starts no countdown.
    private boolean paused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        Log.i("页面数据", id + "333");
        // Start of the stay; the back handlers subtract it to get seconds spent.
        startTime = System.currentTimeMillis();
        redPacketId = getIntent().getStringExtra("redPacketId");
        initView();
        // Starts the asynchronous download; the PDF appears when the response arrives, not before
        // initEvent runs.
        loadData();
        initEvent();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        endTime = System.currentTimeMillis();
        long stayTime = endTime - startTime;
        Log.e(TAG, "页面停留时间：" + stayTime / 1000);
    }

    private void initEvent() {
        //设置笔记
        takeNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll.getVisibility() == View.VISIBLE) {
                    ll.setVisibility(View.GONE);
                } else {
                    ll.setVisibility(View.VISIBLE);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll.setVisibility(View.GONE);

            }
        });
        // Undo clears the drawn path through NoteView.resetPath.
        chexiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noteView.resetPath();
            }
        });
        // Finishing a note opens the dialog, which takes the screenshot that becomes the note
        // image.
        success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

    }

    private void initView() {
        pdfView = (PDFView) findViewById(R.id.id_pdfview);
        ((TextView) findViewById(R.id.id_title)).setText(title);
        noteView = (NoteView) findViewById(R.id.id_note_view);
        takeNotes = (ImageView) findViewById(R.id.id_iv_right);
        takeNotes.setVisibility(View.VISIBLE);
        takeNotes.setImageResource(R.drawable.biji);
        ll = (LinearLayout) findViewById(R.id.id_ll);
        cancel = (RelativeLayout) findViewById(R.id.id_cancel);
        chexiao = (RelativeLayout) findViewById(R.id.id_chexiao);
        success = (RelativeLayout) findViewById(R.id.id_success);
        back = (ImageView) findViewById(R.id.id_iv_left);
        mIvRedPacket = (ImageView) findViewById(R.id.iv_red_packet);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors onBackPressed so both exits return the same result. The int cast applies
                // to the millisecond difference before dividing, so 125400 ms gives 125 seconds.
                endTime = System.currentTimeMillis();
                Intent intent = getIntent();
                intent.putExtra(PAGE, page);
                intent.putExtra("lastTime", (int) (endTime - startTime) / 1000);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mIvRedPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPacket();
            }
        });
    }

    /**
     * Hides the icon and stops both countdowns so the cycle cannot re-show it under the dialog.
     * Only the close button restarts the cycle, through countdownTimeVisible.
     */
    private void openPacket() {
        mIvRedPacket.setVisibility(View.GONE);
        countDownTimerRedVisible.cancel();
        countDownTimerRedGone.cancel();
        View view = View.inflate(this, R.layout.dialog_bonuses, null);
        // Not cancelable, so the close icon is the way out of the dialog.
        packetDialog = new MyDialog(this, view, R.style.mystyle);
        packetDialog.setCancelable(false);
        packetDialog.show();
        ImageView mIvClosePacket = (ImageView) view.findViewById(R.id.iv_close_packet);
        final ImageView mIvOpenPacket = (ImageView) view.findViewById(R.id.iv_open_packet);
        final LinearLayout mLlContent = (LinearLayout) view.findViewById(R.id.layout_content);
        final TextView mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        final TextView mTvContent = (TextView) view.findViewById(R.id.tv_content);
        mIvClosePacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                packetDialog.dismiss();
                countdownTimeVisible();
            }
        });
        // Opening reveals the content area at once; the title and amount are filled in when
        // getBonuses' response arrives.
        mIvOpenPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvOpenPacket.setVisibility(View.GONE);
                mLlContent.setVisibility(View.VISIBLE);
                getBonuses(mTvTitle, mTvContent);
            }
        });

    }

    /**
     * Builds its own Retrofit client with body-level logging to the warning log, rather than using
     * RetrofitUtil. It then requests the bonus for this document id with the user's token.
     */
    private void getBonuses(final TextView mTvTitle, final TextView mTvContent) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.w(TAG, message);
            }
        });
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.addInterceptor(httpLoggingInterceptor);
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://api.example:82/App/").addConverterFactory(GsonConverterFactory.create()).client(okHttpClient.build()).build();
        ServerInterface server = retrofit.create(ServerInterface.class);
        Call<GetBonusesBean> call = server.getBonuses(Global.getToken(), id);
        call.enqueue(new Callback<GetBonusesBean>() {
            @Override
            public void onResponse(Call<GetBonusesBean> call, Response<GetBonusesBean> response) {
                // A response without a body is routed to onFailure, which ignores it, so the
                // dialog keeps its empty text views.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Code "0" means a bonus was drawn; any other code shows the server's error text
                // as a toast.
                if (response.body().getCode().equals("0")) {
                    GetBonusesBean.DataBean data = response.body().getData();
                    bonusesType(data, mTvTitle, mTvContent);
                } else {
                    MyApplication.showToast(response.body().getError());
                }
            }

            @Override
            public void onFailure(Call<GetBonusesBean> call, Throwable t) {
            }
        });
    }

    /**
     * Chooses the dialog text by red-bag type. Type 0 shows an amount with the points unit and
     * type 1 with the currency unit. Type 2 shows the server message and hides the amount line.
     * Any other value leaves both views as they were.
     */
    private void bonusesType(GetBonusesBean.DataBean data, TextView mTvTitle, TextView mTvContent) {
        switch (data.getRedBagType()) {
            case 0:
                //获得积分
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText("恭喜您，获得积分红包");
                mTvContent.setVisibility(View.VISIBLE);
                mTvContent.setText(data.getAmount() + "积分");
                break;
            case 1:
                //获得现金
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText("恭喜您，获得现金红包");
                mTvContent.setVisibility(View.VISIBLE);
                mTvContent.setText(data.getAmount() + "元");
                break;
            case 2:
                //什么也没有得到
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(data.getMessage());
                mTvContent.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the request so a config arriving while resumed can start the countdown.
        paused = false;
        initConfig();
    }

    /**
     * Fetches this document's red-packet config with the same logging client setup as getBonuses.
     * The countdown starts only when data exists, hasConfig is true and the activity is not
     * paused. Because onResume calls this each time, returning to the screen starts a fresh cycle.
     */
    private void initConfig() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.w(TAG, message);
            }
        });
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.addInterceptor(httpLoggingInterceptor);
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://api.example:82/App/").addConverterFactory(GsonConverterFactory.create()).client(okHttpClient.build()).build();
        ServerInterface server = retrofit.create(ServerInterface.class);
        Call<ConfigBean> call = server.getConfig(Global.getToken(), id);
        call.enqueue(new Callback<ConfigBean>() {
            @Override
            public void onResponse(Call<ConfigBean> call, Response<ConfigBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                ConfigBean.DataBean data = response.body().getData();
                if (data != null && data.isHasConfig() && !paused) {
                    timeInterval = data.getShowRate();
                    countdownTimeVisible();
                }
            }

            @Override
            public void onFailure(Call<ConfigBean> call, Throwable t) {

            }
        });
    }

    /**
     * Replaces the field with a new timer each call; onPause and openPacket cancel the latest one.
     * With timeInterval 60 the icon appears after 60000 ms, ticking once a second in the log.
     */
    private void countdownTimeVisible() {
        //timeInterval 秒后红包出现 1s 计时
        countDownTimerRedVisible = new CountDownTimer(timeInterval * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.i(TAG, "红包出现倒计时: " + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Showing the icon chains into the 30-second hide timer, which in turn restarts
                // this countdown, so the icon keeps cycling until cancelled.
                mIvRedPacket.setVisibility(View.VISIBLE);
                countdownTimeGone();
            }
        };
        countDownTimerRedVisible.start();
    }

    /**
     * When this ends the icon hides and countdownTimeVisible starts again, closing the loop.
     */
    private void countdownTimeGone() {
        //30s后红包消失 1s 计时
        countDownTimerRedGone = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e(TAG, "红包消失倒计时: " + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                mIvRedPacket.setVisibility(View.GONE);
                countdownTimeVisible();
            }
        };
        countDownTimerRedGone.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set before cancelling so a config response still in flight will not restart the timers
        // while paused.
        paused = true;
        // Null checks cover a pause before any config has started a timer.
        if (countDownTimerRedGone != null) {
            countDownTimerRedGone.cancel();
        }
        if (countDownTimerRedVisible != null) {
            countDownTimerRedVisible.cancel();
        }
    }

    /**
     * Splits the URL at its last slash, because Retrofit needs a base URL ending in a slash. For a
     * URL ending in /docs/manual.pdf the base runs through /docs/ and the requested name is
     * manual.pdf.
     */
    private void loadData() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url.substring(0, url.lastIndexOf("/") + 1))
                .build();

        ServerInterface service = retrofit.create(ServerInterface.class);
        Call<ResponseBody> call = service.download(url.substring(url.lastIndexOf("/") + 1));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // The body stream goes straight to the PDF view, with vertical swipe, double-tap
                // zoom and the first page shown. A non-successful HTTP status shows the
                // download-failed toast.
                if (response.isSuccessful()) {
                    pdfView.fromStream(response.body().byteStream())
                            .enableSwipe(true)
                            .swipeHorizontal(false)
                            .enableDoubletap(true)
                            .defaultPage(0)
                            .onPageChange(new OnPageChangeListener() {
                                @Override
                                public void onPageChanged(int page, int pageCount) {
                                    PdfActivity.this.page = page;
                                    // Within four pages of the end the document counts as
                                    // finished. With 20 pages, reaching page 16 stores 20.
                                    if (page + 4 == pageCount) {
                                        PdfActivity.this.page = pageCount;
                                    }
                                }
                            })
                            .load();
                } else {
                    MyApplication.showToast("下载失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    /**
     * Starts the viewer for a result so the caller receives the page and time extras. If the
     * context is not an Activity, nothing is started.
     */
    public static void runAction(Context context, String url, String title, String id, String redPacketId, int requestCode) {
        Intent intent = new Intent(context, PdfActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        intent.putExtra("redPacketId", redPacketId);
        if (context instanceof Activity)
            ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 显示对话框
     */
    private void showDialog() {
        // The dialog is shown before its window is configured; its content view and flags are set
        // on the live window.
        ad = new AlertDialog.Builder(this).create();
        ad.show();
        ad.setCancelable(false);
        Window window = ad.getWindow();
        // 清除此标志使对话框可以弹出键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_note);
        final EditText etContent = (EditText) window.findViewById(R.id.id_content);//笔记内容
        ImageView image = (ImageView) window.findViewById(R.id.id_image); //插入图片
        TextView cancel = (TextView) window.findViewById(R.id.id_cancel);// 取消
        TextView ensure = (TextView) window.findViewById(R.id.id_ensure);// 确认
        // The preview is the screenshot taken now, which also writes the file and sets imgPath for
        // uploadImage.
        image.setImageBitmap(myShot());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调接口
                //判断笔记内容有无输入
                String content = etContent.getEditableText().toString().trim();
                // Empty or whitespace-only text is refused with a toast and the dialog stays open.
                if (TextUtils.isEmpty(content)) {
                    MyApplication.showToast("笔记不能为空");
                } else {
                    uploadImage(imgPath, content);
                    //上传笔记

                }
            }
        });

    }

    /**
     * 上传图片
     */
    public void uploadImage(String path, final String content) {
        // Compresses the screenshot and posts it as a PNG multipart part named "file". On code "0"
        // the returned image URL goes to makeNote. Both the response and failure paths dismiss the
        // progress dialog, and a missing body is routed to onFailure.
        String compressedPath = ImageUtils.compressImage(path);
        File file = new File(compressedPath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        // MultipartBody.Part  和后端约定好Key
        MultipartBody.Part photo = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        ServerInterface server = RetrofitUtil.getServerInteface();
        Call<PictureBean> call = server.uploadNoteImage(Global.getToken(), photo);
        ProgressDialogUtils.showProgressDialog(this);
        call.enqueue(new Callback<PictureBean>() {
            @Override
            public void onResponse(Call<PictureBean> call, Response<PictureBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                if ("0".equals(response.body().getCode())) {
                    //上传成功 把笔记传到服务器
                    PdfActivity.this.makeNote(content, response.body().getData());
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
                ProgressDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<PictureBean> call, Throwable t) {
                MyApplication.showToast("上传失败");
                ProgressDialogUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * 发布笔记
     */
    private void makeNote(String content, String imageUrl) {
        // Sends the document id, text and uploaded image URL as one note. Only code "0" closes the
        // note dialog; other codes show the server message and leave it open for another try.
        MakeNote makeNote = new MakeNote(id, content, imageUrl);

        ServerInterface server = RetrofitUtil.getServerInteface();
        Call<BaseBean> call = server.makeNote(Global.getToken(), makeNote);
        call.enqueue(new Callback<BaseBean>() {

            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if ("0".equals(response.body().getCode())) {
                    MyApplication.showToast("操作成功");
                    dismissDialog();
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {

            }

        });
    }

    /**
     * 隐藏对话框
     */
    private void dismissDialog() {
        if (ad != null && ad.isShowing()) {
            ad.dismiss();
        }
    }

    /**
     * Captures the activity's decor view and crops off the status bar, whose height is the top of
     * the visible frame. On a 1080x1920 display with a 72 px bar the bitmap is 1080x1848 starting
     * at y = 72.
     */
    private Bitmap myShot() {
        // 获取windows中最顶层的view
        View view = getWindow().getDecorView();
        view.buildDrawingCache();
        // 获取状态栏高度
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        int statusBarHeights = rect.top;
        Display display = getWindowManager().getDefaultDisplay();
        // 获取屏幕宽和高
        int widths = display.getWidth();
        int heights = display.getHeight();
        // 允许当前窗口保存缓存信息
        view.setDrawingCacheEnabled(true);
        // 去掉状态栏
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeights, widths, heights - statusBarHeights);
        // 销毁缓存信息
        view.destroyDrawingCache();
        //保存图片到缓存目录
        String dir = FileUtils.getCacheDir();
        // Fixed name, so each capture overwrites the previous file and imgPath always points at
        // the latest one.
        String fileName = "123456.jpg";
        imgPath = dir + fileName;
        saveToSD(bmp, dir, fileName);
        return bmp;
    }

    /**
     * Creates the directory and file if missing, then writes the bitmap as JPEG at quality 100. An
     * IOException is only printed, and the earlier file contents, if any, remain at imgPath.
     */
    private void saveToSD(Bitmap bmp, String dir, String fileName) {
        File filePic;
        File pic;
        filePic = new File(dir);
        if (!filePic.exists()) {
            filePic.mkdirs();
        }
        pic = new File(dir + fileName);

        try {
            if (!pic.exists()) {
                pic.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(pic);
            if (fos != null) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Records the same page and elapsed-seconds extras as the on-screen back button before the
        // default back handling finishes the activity.
        endTime = System.currentTimeMillis();
        Intent intent = getIntent();
        intent.putExtra(PAGE, page);
        intent.putExtra("lastTime", (int) (endTime - startTime) / 1000);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}

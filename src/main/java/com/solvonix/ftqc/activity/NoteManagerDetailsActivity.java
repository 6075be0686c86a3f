/*
 * Shows one learning note, fetched from the server by the id that runAction puts into the intent.
 * The id is read before loadData runs. A successful response fills the title, the time, the
 * scrollable record text and the image.
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.bean.NoteManagerDetailsBean;
import com.solvonix.ftqc.utils.GlideUtils;
import com.solvonix.ftqc.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class NoteManagerDetailsActivity extends BaseActivity {
    private ImageView back;
    private TextView title,time,content;
    private ImageView imageView;
    private String id;
    /**
     * Last loaded note, set only when the response code is "0".
     */
    private NoteManagerDetailsBean.Data data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_manager_details);
        // Must be read before loadData, which sends it with the token. It is null when the
        // activity is started without the "id" extra.
        id = getIntent().getStringExtra("id");
        initView();
        loadData();
    }

    private void loadData() {
        ServerInterface server  =RetrofitUtil.getServerInteface();
        // Same method name as the list request, but with the note id as its second argument, so it
        // returns the details bean.
        Call<NoteManagerDetailsBean> call = server.learningNote(Global.getToken(),id);
        call.enqueue(new Callback<NoteManagerDetailsBean>() {
            @Override
            public void onResponse(Call<NoteManagerDetailsBean> call, Response<NoteManagerDetailsBean> response) {
                // A missing body goes to onFailure, which does nothing, so the views keep their
                // layout contents.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if("0".equals(response.body().getCode())){
                        data = response.body().getData();
                        title.setText(data.getCourseName());
                        time.setText(data.getCreateTime());
                        content.setText(data.getRecord());
                        // Image loading is handed to GlideUtils with the note's URL and the target
                        // view.
                        GlideUtils.loadUrl(data.getImageUrl(),imageView);
                }else{
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<NoteManagerDetailsBean> call, Throwable t) {

            }
        });
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.id_iv_left);
        title = (TextView) findViewById(R.id.id_title);
        time = (TextView) findViewById(R.id.id_time);
        content = (TextView) findViewById(R.id.id_content);
        // Lets long record text scroll inside its own view.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        imageView = (ImageView) findViewById(R.id.id_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Callers must pass the note id. It travels as the "id" extra that onCreate reads.
     */
    public static void runAction(Context context,String id){
        Intent intent = new Intent(context,NoteManagerDetailsActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }
}

/*
 * Lists the user's learning notes from the server and opens a note's details when it is tapped.
 * onCreate builds the views, starts the asynchronous request and wires the handlers. The list
 * shown and mDatas are filled only when a response with code "0" arrives. Before display, showTime
 * sets a show-time flag on the first note of each run of notes that share the date part of their
 * creation time.
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.adapter.LearningNoteAdapter;
import com.solvonix.ftqc.bean.LearningNoteBean;
import com.solvonix.ftqc.utils.RetrofitUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class NoteManagerActivity extends BaseActivity {
    private ImageView back;
    private ListView lv;
    /**
     * Null until a successful response arrives. Item clicks index into it by row position.
     */
    private List<LearningNoteBean.Item> mDatas;
    private ImageView takeNotes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_manager);
        initView();
        loadData();
        initEvent();
    }

    private void initEvent() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LearningNoteBean.Item item = mDatas.get(position);
                // Passes only the note id; the details screen fetches the note itself.
                NoteManagerDetailsActivity.runAction(NoteManagerActivity.this,item.getId());
            }
        });
        takeNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void loadData() {
        ServerInterface server = RetrofitUtil.getServerInteface();
        // The two empty strings are sent as given for the last two parameters.
        Call<LearningNoteBean> call = server.learningNote(Global.getToken(),"","");
        call.enqueue(new Callback<LearningNoteBean>() {
            @Override
            public void onResponse(Call<LearningNoteBean> call, Response<LearningNoteBean> response) {
                // A missing body is routed to onFailure, which does nothing here, so the list and
                // empty view stay unchanged.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Code "0" marks success; any other code shows the server's message as a toast.
                if("0".equals(response.body().getCode())){
                    mDatas = response.body().getData().getItems();
                    showTime(response.body().getData().getItems());
                    lv.setAdapter(new LearningNoteAdapter(response.body().getData().getItems()));
                }else{
                    MyApplication.showToast(response.body().getCodeMsg());
                }
                // Runs for both success and error codes, but not when the body is missing.
                setEmptyView(lv);
            }

            @Override
            public void onFailure(Call<LearningNoteBean> call, Throwable t) {

            }
        });
    }

    private void initView() {
        ((TextView)findViewById(R.id.id_title)).setText(R.string.biji_guanli);
        back =(ImageView) findViewById(R.id.id_iv_left);
        lv = (ListView) findViewById(R.id.id_lv);
        takeNotes = (ImageView) findViewById(R.id.id_iv_right);
        takeNotes.setImageResource(R.drawable.biji);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void runAction(Context context){
        Intent intent = new Intent(context,NoteManagerActivity.class);
        context.startActivity(intent);
    }

    //显示日期
    private void showTime(List<LearningNoteBean.Item> list){
        // Date part of the last flagged note, compared with each following note in list order.
        String lastTime = "";
        if(list != null && list.size() > 0){
            for (LearningNoteBean.Item item : list){
                String time = item.getCreateTime();
                if(!TextUtils.isEmpty(time)) {
                    try {
                        // The text before the first space is taken as the date. For creation times
                        // "D1 T1", "D1 T2", "D2 T3", only the first and third notes are flagged.
                        // Notes with the same date that are separated by another date get flagged
                        // again.
                        String[] split = time.split(" ");
                        if (!lastTime.equals(split[0])) {
                            item.setShowTime(true);
                            lastTime = split[0];
                        }
                    }catch (Exception e){

                    }
                }
            }
        }
    }
}

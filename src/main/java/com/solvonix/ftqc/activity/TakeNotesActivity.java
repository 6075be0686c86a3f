/*
 * Shows a note-entry screen: it loads the layout, shows the title bar's right-hand text as the
 * submit label, looks up the note field and makes the left icon close the screen.
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvonix.ftqc.R;

public class TakeNotesActivity extends BaseActivity {

    private TextView submit;
    private EditText etNote;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_notes);
        initView();
    }

    private void initView() {
        submit = (TextView) findViewById(R.id.id_tv_right);
        submit.setVisibility(View.VISIBLE);
        submit.setText("提交");
        etNote = (EditText) findViewById(R.id.id_note);

        back = (ImageView) findViewById(R.id.id_iv_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TakeNotesActivity.this.finish();
            }
        });

    }

    /**
     * Starts this screen from any Context with an explicit intent that carries no extras, so
     * nothing is passed in from the caller.
     */
    public static void runAction(Context context) {
        Intent intent = new Intent(context, TakeNotesActivity.class);
        context.startActivity(intent);
    }
}

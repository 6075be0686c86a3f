/*
 * Runs the login flow. On start it fetches account types into a spinner and fills the fields from
 * saved preferences. On a click it checks that both fields are non-empty, shows a progress dialog
 * and sends the username with the MD5Util.md5Encode result of the password. On success it caches
 * the credentials, stores the token and user data in Global, opens LeadActivity, registers the
 * user ID as the JPush alias and finishes. The dialog is dismissed for both an error code and a
 * failure.
 */
package com.solvonix.ftqc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.solvonix.ftqc.Global;
import com.solvonix.ftqc.MyApplication;
import com.solvonix.ftqc.R;
import com.solvonix.ftqc.ServerInterface;
import com.solvonix.ftqc.bean.AccountInfo;
import com.solvonix.ftqc.bean.LoginBean;
import com.solvonix.ftqc.entity.Login;
import com.solvonix.ftqc.utils.MD5Util;
import com.solvonix.ftqc.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    private Button              login;
    private EditText            username;
    private EditText            password;
    private Spinner             spinner;
    /**
     * The last successful account-type response, kept after its labels are copied into
     * spinnerList.
     */
    private AccountInfo         data;
    /**
     * Spinner labels: the prompt at index 0, then one label per account-type item, so spinner
     * position k ≥ 1 matches data.getData() index k - 1.
     */
    private List<String>        spinnerList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        initData();
        initEvent();
    }

    private void initData() {
        loadData();
    }

    private void loadData() {
        // The client maps JSON onto AccountInfo through Gson; login builds its own client the same
        // way.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://learning-portal.example:82/App/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        final ServerInterface server = retrofit.create(ServerInterface.class);
        Call<AccountInfo> call = server.getAccountInfo();
        call.enqueue(new Callback<AccountInfo>() {
            @Override
            public void onResponse(Call<AccountInfo> call, Response<AccountInfo> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Only a "0" code fills the spinner; any other code shows the server's message and
                // leaves the spinner empty.
                if ("0".equals(response.body().getCode())) {
                    data=response.body();
                    // The prompt goes in before the fetched labels, which moves each type's
                    // spinner position up by one.
                    spinnerList.add(getResources().getString(R.string.select_user_type));
                    for (AccountInfo.Data item : data.getData()) {
                        spinnerList.add(item.getText());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(LoginActivity.this,
                            android.R.layout.simple_spinner_item, spinnerList);// 将账号类型数据绑定在spinner中显示
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(adapter);
                } else {
                    MyApplication.showToast(response.body().getCodeMsg());
                }
            }

            @Override
            public void onFailure(Call<AccountInfo> call, Throwable t) {
            }
        });
    }

    private void initEvent() {
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
    }


    private void initView() {
        login = (Button) findViewById(R.id.id_login);
        username = (EditText) findViewById(R.id.id_username);
        password = (EditText) findViewById(R.id.id_password);
        spinner = (Spinner) findViewById(R.id.id_spinner);

        // 读取缓冲的用户名及密码
        username.setText(SPUtil.getStringData(this, "username", ""));
        // Both fields read the preference keys that a successful login writes, with "" as the
        // default, so the fields start empty before the first successful login.
        password.setText(SPUtil.getStringData(this, "password", ""));
    }

    public static void runAction(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    private void login() {
        // Both inputs are trimmed, so input made only of spaces counts as empty and is rejected by
        // the check below.
        final String user = username.getEditableText().toString().trim();
        final String pwd = password.getEditableText().toString().trim();

        // The request is sent only when both fields are non-empty; otherwise a short toast asks
        // for both.
        if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(pwd)) {
            // The dialog shown here is dismissed on every path: at the end of onResponse, and in
            // onFailure, which also handles a null body.
            showProgressDialog();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://learning-portal.example:82/App/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            final ServerInterface server = retrofit.create(ServerInterface.class);
            // The request carries the username and the MD5 hash of the password.
            Call<LoginBean> call = server.login(new Login(user, MD5Util.md5Encode(pwd)));
            call.enqueue(new Callback<LoginBean>() {
                @Override
                public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                    if (response.body() == null) {
                        // Returning right after onFailure skips the dismiss at the end of
                        // onResponse, so the dialog is dismissed only once.
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    if ("0".equals(response.body().getCode())) {
                        SPUtil.setStringData(LoginActivity.this, "username", user);// 登录成功则缓存用户名及密码
                        // The trimmed password is cached, the same value the fields are refilled
                        // with on the next start.
                        SPUtil.setStringData(LoginActivity.this, "password", pwd);
                        Global.setToken(response.body().getData().getToken());// 储存访问令牌
                        Global.setData(response.body().getData());// 储存登录返回的用户信息
                        // LeadActivity is started before finish(), so the login screen leaves the
                        // back stack once the next screen is open.
                        LeadActivity.runAction(LoginActivity.this);
                        setAlias(response.body().getData().getUserId()); // 将用户ID作为别名参数传给jpush
                        finish();
                        Log.i(TAG, "token received");
                    } else {
                        MyApplication.showToast(response.body().getCodeMsg());
                    }
                    // Reached for both success and error codes, so the dialog never outlives a
                    // parsed response.
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<LoginBean> call, Throwable t) {
                    dismissProgressDialog();
                }
            });
        } else {
            Toast.makeText(this, R.string.username_password_not_empty, Toast.LENGTH_SHORT).show();
        }
    }

    private void setAlias(String alias) {
        // Registers the given user ID as this device's JPush alias.
        JPushInterface.setAlias(this, alias, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
    }

}

/*
 * Lazily builds one Retrofit instance, using a Gson converter and OkHttpUtils' shared
 * OkHttpClient, and caches the ServerInterface proxy it creates, so later calls reuse both.
 */
package com.solvonix.ftqc.utils;

import com.solvonix.ftqc.ServerInterface;
import com.zhy.http.okhttp.OkHttpUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {
    private static Retrofit retrofit;
    private static ServerInterface server;

    public static ServerInterface getServerInteface() {
        if(retrofit == null){
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://api.example:82/App/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(OkHttpUtils.getInstance().getOkHttpClient())
                    .build();
        }
        if(server == null){
            // The proxy is created once from the cached retrofit, which is always non-null by this
            // point.
            server = retrofit.create(ServerInterface.class);
        }
        return server;
    }
}

package com.garrinex.commonlib.http.base;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit with Gson (org.json.JSONObject included) and RxJava 1 calls, on a plain OkHttp
 * client that follows the platform's proxy settings. A JSON object read as JSONObject becomes
 * one; any other JSON value there becomes null.
 */
public class RxRetrofit {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(JSONObject.class, new JSONObjectAdapter().nullSafe())
            .create();

    private final Retrofit retrofit;

    private RxRetrofit(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public <S> S create(Class<S> service) {
        return retrofit.create(service);
    }

    public static class Builder {

        private final String baseUrl;

        public Builder(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public RxRetrofit build() {
            return new RxRetrofit(new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(CLIENT)
                    .addConverterFactory(GsonConverterFactory.create(GSON))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build());
        }
    }

    private static class JSONObjectAdapter extends TypeAdapter<JSONObject> {

        @Override
        public void write(JsonWriter out, JSONObject value) throws IOException {
            out.jsonValue(value.toString());
        }

        @Override
        public JSONObject read(JsonReader in) throws IOException {
            JsonElement element = new JsonParser().parse(in);
            if (!element.isJsonObject()) {
                return null;
            }
            try {
                return new JSONObject(element.toString());
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
    }
}

package app.http.client.converter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Converter for the app's API interfaces: a String sent with @Body is JSON text built by the
 * caller and goes out unquoted as application/json, Call<String> gets the raw reply,
 * Call<InputStream> its bytes, primitives pass as plain text, and every other type is read and
 * written as JSON with Gson.
 */
public final class JsonConverterProvider extends Converter.Factory {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    private final ScalarsConverterFactory scalars = ScalarsConverterFactory.create();
    private final GsonConverterFactory gson;

    private JsonConverterProvider(Gson gson) {
        this.gson = GsonConverterFactory.create(gson);
    }

    public static JsonConverterProvider create() {
        return new JsonConverterProvider(new GsonBuilder().serializeNulls().create());
    }

    public static JsonConverterProvider create(Gson gson) {
        return new JsonConverterProvider(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == InputStream.class) {
            return (Converter<ResponseBody, InputStream>) value -> new ByteArrayInputStream(value.bytes());
        }
        Converter<ResponseBody, ?> converter = scalars.responseBodyConverter(type, annotations, retrofit);
        if (converter != null) {
            return converter;
        }
        return gson.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type == String.class) {
            // A String body is already JSON text built by the caller.
            return (Converter<String, RequestBody>) value -> RequestBody.create(JSON, value);
        }
        Converter<?, RequestBody> converter = scalars.requestBodyConverter(type, parameterAnnotations,
                methodAnnotations, retrofit);
        if (converter != null) {
            return converter;
        }
        return gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

}

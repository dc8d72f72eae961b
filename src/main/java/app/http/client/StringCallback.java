/*
 * Retrofit string callback whose success and failure handlers both do nothing, so the response is
 * ignored.
 */
package app.http.client;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;

/**
 * 空实现的字符串回调
 */
public class StringCallback implements Callback<String> {
  @Override
  public void onResponse(@NotNull Call<String> call, @NotNull Response<String> response) {
  }

  @Override
  public void onFailure(@NotNull Call<String> call, @NotNull Throwable t) {
  }
}

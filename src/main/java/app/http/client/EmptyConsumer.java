/*
 * RxJava consumer whose accept ignores every value it receives.
 */
package app.http.client;

import io.reactivex.functions.Consumer;

/**
 * 默认消费者（空实现）
 *
 */
public class EmptyConsumer<T> implements Consumer<T> {
  @Override
  public void accept(T o) throws Exception {
  }
}

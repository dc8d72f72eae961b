/*
 * Defines a tab set where loadResources fills the data that the two position lookups later read.
 */
package host.tab;

public interface TabConfig {
  /**
   * 加载资源
   */
  void loadResources();

  /**
   * 返回tab的资源链接
   */
  String getSource(int position);

  /**
   * 获取tab的标识
   */
  String getAlias(int position);
}

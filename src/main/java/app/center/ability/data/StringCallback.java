package app.center.ability.data;

/**
 * 字符串回调接口
 */
public interface StringCallback {
    /**
     * 字符串结果回调
     *
     * @param result 获取到的字符串结果
     */
    void onResult(String result);
}

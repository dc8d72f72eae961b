package host.route;

/**
 * @description 合并参数
 */
public class AssembleParams {
    /**
     * 参数has_checked是否已开通校验，true表示已校验，false表示未校验
     */
    public boolean appendChecked = false;
    /**
     * 拼接空间id
     */
    public String domain;
}

package com.huawei.android.klt.live.data.bean;

import com.huawei.android.klt.core.data.BaseBean;

/**
 * One playback speed of the speed menus: the rate (1.0 is normal) and its label ("1.5X").
 */
public class SpeedBean extends BaseBean {
    public static final long serialVersionUID = -2172460339081762014L;

    public double speed;
    public String speedText;

    public SpeedBean() {
    }

    public SpeedBean(double speed, String speedText) {
        this.speed = speed;
        this.speedText = speedText;
    }

    public double getSpeed() {
        return speed;
    }

    public String getSpeedText() {
        return speedText;
    }
}

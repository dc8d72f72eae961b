/*
 * Stand-in for the live vendor's push engine: the settings of a push.
 */
package com.ixtavex.engine.yagulivepush;

public class YaguPushConfig {

    public enum Push_Video_Size {
        SIZE_360,
        SIZE_480,
        SIZE_540,
        SIZE_720,
        SIZE_1080
    }

    public int encodeType;
    public int videoBitRate;
    public int audioBitRate;
    public int crf;
    public boolean noVideo;
    public int videoFormat;
    public int videoFrameRate;
    public Push_Video_Size videoSize = Push_Video_Size.SIZE_720;
    public int profile;
    public int videoFlip;
    public boolean dynamicRate;
    public int logFlag;

    public void setEncodeType(int encodeType) {
        this.encodeType = encodeType;
    }

    public void setVideoBitRate(int videoBitRate) {
        this.videoBitRate = videoBitRate;
    }

    public void setAudioBitRate(int audioBitRate) {
        this.audioBitRate = audioBitRate;
    }

    public void setCrf(int crf) {
        this.crf = crf;
    }

    public void setNoVideo(boolean noVideo) {
        this.noVideo = noVideo;
    }

    public void setVideoFormat(int videoFormat) {
        this.videoFormat = videoFormat;
    }

    public void setVideoFrameRate(int videoFrameRate) {
        this.videoFrameRate = videoFrameRate;
    }

    public void setVideoSize(Push_Video_Size videoSize) {
        this.videoSize = videoSize;
    }

    public void setProfile(int profile) {
        this.profile = profile;
    }

    public void setVideoFlip(int videoFlip) {
        this.videoFlip = videoFlip;
    }

    public void setDynamicRate(boolean dynamicRate) {
        this.dynamicRate = dynamicRate;
    }

    public void setLogFlag(int logFlag) {
        this.logFlag = logFlag;
    }
}

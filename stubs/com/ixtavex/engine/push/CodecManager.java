/*
 * Stand-in for the live vendor's push engine: lists the device's encoders through MediaCodecList.
 */
package com.ixtavex.engine.push;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

public class CodecManager {

    public static final String H264_MIME_TYPE = "video/avc";

    public static class Codec {
        public final String name;
        public final Integer[] formats;

        public Codec(String name, Integer[] formats) {
            this.name = name;
            this.formats = formats;
        }
    }

    public static Codec[] findEncodersForMimeType(String mimeType) {
        List<Codec> codecs = new ArrayList<>();
        MediaCodecInfo[] infos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
        for (MediaCodecInfo info : infos) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    int[] colorFormats = info.getCapabilitiesForType(type).colorFormats;
                    Integer[] formats = new Integer[colorFormats.length];
                    for (int i = 0; i < colorFormats.length; i++) {
                        formats[i] = colorFormats[i];
                    }
                    codecs.add(new Codec(info.getName(), formats));
                }
            }
        }
        return codecs.toArray(new Codec[0]);
    }
}

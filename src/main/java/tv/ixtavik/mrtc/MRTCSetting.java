/*
 * Holds one video publishing configuration and the device capabilities it is chosen from. Static
 * members lazily gather camera resolutions and frame-rate bounds through the Camera1 enumerator,
 * plus a fixed list of three codecs, and cache them in static lists shared by every instance.
 * Callers get a Builder, which starts from defaults, adjust it with chained setters and call
 * createSetting. createSetting passes the values to the private constructor, where the resolution
 * string is parsed into width and height. A negative parsed dimension makes construction throw,
 * while a string that does not split into two parts falls back to 1280x720 and only records a
 * message.
 */
package tv.ixtavik.mrtc;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerationAndroid;

public class MRTCSetting {

    /**
     * Shared by all instances and filled once, on the first getSupportVideoCodec call, with VP8,
     * VP9 and H264 in that order.
     */
    public static final ArrayList<MRTCVideoCodec> supportVideoCodecs = new ArrayList<>();
    /**
     * Sorted "W x H" strings, filled only while empty, so later initDevicesFormatInfos calls leave
     * it unchanged.
     */
    public static final ArrayList<String> supportVideoResolutions = new ArrayList<>();
    /**
     * Null until initDevicesFormatInfos runs, and replaced on every run of it.
     */
    public static MRTCFpsRange fpsRange;

    public String resolution;
    public MRTCVideoCodec videoCodec;
    public Integer maxBitrate;
    public Integer fps;
    public Boolean front;
    public Boolean hardwareAcceleration;
    public Boolean useScreenCapture;
    public int mediaProjectionPermissionResultCode;
    public Intent mediaProjectionPermissionResultData;

    /**
     * Derived from resolution by resolutionParse rather than set directly; equals compares these
     * instead of the resolution string.
     */
    public Integer width;
    public Integer height;

    // constructor
    private MRTCSetting(MRTCVideoCodec videoCodec,
                        String resolution,
                        Integer maxBitrate,
                        Integer fps,
                        Boolean front,
                        Boolean hardwareAcceleration,
                        Boolean useScreenCapture,
                        int mediaProjectionPermissionResultCode,
                        Intent mediaProjectionPermissionResultData) throws MRTCException {
        // resolutionParse must run first because the check below reads the width and height it
        // sets. For "640x480" it gives 640 and 480; for "1920" it stores 1280 by 720 and records a
        // config message instead of throwing. A part that is not a number makes Integer.parseInt
        // throw NumberFormatException out of the constructor.
        resolutionParse(resolution);
        // Only a negative number reaches this branch, for example "-640x480" parses to width -640;
        // the object is then never returned to the caller.
        if (this.width < 0 || this.height < 0) {
            throw new MRTCException(MRTCException.MRTCExceptionType.kMRTCConfigException, "Wrong video resolition setting!Default video resolution applied", 0);
        }

        this.resolution = resolution;
        this.videoCodec = videoCodec;
        this.maxBitrate = maxBitrate;
        this.fps = fps;
        this.front = front;
        this.hardwareAcceleration = hardwareAcceleration;
        this.useScreenCapture = useScreenCapture;
        this.mediaProjectionPermissionResultCode = mediaProjectionPermissionResultCode;
        this.mediaProjectionPermissionResultData = mediaProjectionPermissionResultData;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The first call triggers a full camera scan; later calls return the cached range.
     */
    static public MRTCFpsRange getSupportFps() {
        if (fpsRange == null) {
            initDevicesFormatInfos();
        }
        return fpsRange;
    }

    /**
     * Scans the cameras only while the list is empty, so a device without cameras rescans on every
     * call and gets an empty array.
     */
    static public String[] getSupportResolutions() {
        if (supportVideoResolutions.size() == 0) {
            initDevicesFormatInfos();
        }
        return supportVideoResolutions.toArray(new String[supportVideoResolutions.size()]);
    }

    static public MRTCVideoCodec[] getSupportVideoCodec() {
        if (supportVideoCodecs.size() == 0) {
            String[] codecs = {"VP8", "VP9", "H264"};
            for (String codec : codecs) {
                MRTCVideoCodec item = new MRTCVideoCodec(codec);
                supportVideoCodecs.add(item);
            }
        }
        return supportVideoCodecs.toArray(new MRTCVideoCodec[supportVideoCodecs.size()]);
    }

    /**
     * Walks each Camera1 device's format list, collecting distinct resolutions plus the lowest
     * minimum and highest maximum frame rate across all formats. The getters call it lazily, but
     * it is public and can be called again to refresh the fps range.
     */
    static public void initDevicesFormatInfos() {
        Camera1Enumerator camera1Enumerator = new Camera1Enumerator();
        final String[] deviceNames = camera1Enumerator.getDeviceNames();

        Set<String> resolutionSet = new HashSet<>();
        // null until the first format is seen, so the real minimum is found
        Integer minFps = null;
        // Starts at zero so any reported maximum replaces it; with no cameras or formats, the null
        // check below also sets the minimum to zero, giving a range of 0 to 0.
        Integer maxFps = Integer.valueOf(0);
        for (String deviceName : deviceNames) {
            List<CameraEnumerationAndroid.CaptureFormat> captureFormats = camera1Enumerator.getSupportedFormats(deviceName);
            for (CameraEnumerationAndroid.CaptureFormat format : captureFormats) {
                // The " x " spacing must match the comparator's split below, which parses both
                // sides back into integers.
                String resolution = format.width + " x " + format.height;
                // The set drops resolutions that several cameras or frame-rate variants share.
                resolutionSet.add(resolution);
                if (minFps == null || format.framerate.min < minFps) {
                    minFps = format.framerate.min;
                }
                if (format.framerate.max > maxFps) {
                    maxFps = format.framerate.max;
                }
            }
        }
        if (minFps == null) {
            minFps = Integer.valueOf(0);
        }

        if (supportVideoResolutions.size() == 0) {
            ArrayList<String> sortedResolutions = new ArrayList<>(resolutionSet);
            // Orders by width and then by height, ascending: "640 x 480" comes before "1280 x 720"
            // because 640 - 1280 is negative, and on equal widths "1280 x 720" comes before "1280
            // x 960".
            Collections.sort(sortedResolutions, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    String[] o1Resolution = o1.split(" x ");
                    String[] o2Resolution = o2.split(" x ");
                    Integer o1_width = Integer.valueOf(o1Resolution[0]);
                    Integer o2_width = Integer.valueOf(o2Resolution[0]);
                    Integer o1_height = Integer.valueOf(o1Resolution[1]);
                    Integer o2_height = Integer.valueOf(o2Resolution[1]);
                    if (o1_width.equals(o2_width)) {
                        return o1_height - o2_height;
                    } else {
                        return o1_width - o2_width;
                    }
                }
            } );
            // The array is sized from the set, which matches the list because both hold the same
            // distinct entries.
            final String[] uniqueResolutions = sortedResolutions.toArray(new String[resolutionSet.size()]);
            for (String resolution : uniqueResolutions) {
                supportVideoResolutions.add(resolution);
            }
        }

        fpsRange = new MRTCFpsRange(minFps, maxFps);
    }

    /**
     * Splits on runs of lowercase 'x' and trims, so "1280x720" and "1280 x 720" both give 1280 and
     * 720. An uppercase X, or an extra part as in "1x2x3", takes the default branch.
     */
    private void resolutionParse(String resolution) {
        String[] resolutionArray = resolution.split("[x]+");
        if(resolutionArray.length == 2){
            this.width = Integer.parseInt(resolutionArray[0].trim());
            this.height = Integer.parseInt(resolutionArray[1].trim());
        }else{
            this.width = 1280;
            this.height = 720;
            MRTCExceptionCenter.sharedInstance().addExceptionMessage(MRTCException.MRTCExceptionType.kMRTCConfigException, "Wrong video resolition setting!Default video resolution applied", 0);
        }
    }

    /**
     * Two settings match when their codec name, parsed size, bitrate, fps, camera facing,
     * acceleration and screen-capture flags are equal. The resolution text and the media
     * projection result are ignored, so "1280x720" equals "1280 x 720".
     */
    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof  MRTCSetting)){
            return false;
        }
        MRTCSetting other = (MRTCSetting)obj;
        if(!Objects.equals(this.videoCodec.name, other.videoCodec.name) ||
                !Objects.equals(this.width, other.width) ||
                !Objects.equals(this.height, other.height) ||
                !Objects.equals(this.maxBitrate, other.maxBitrate) ||
                !Objects.equals(this.fps, other.fps) ||
                !Objects.equals(this.front, other.front) ||
                !Objects.equals(this.hardwareAcceleration, other.hardwareAcceleration) ||
                !Objects.equals(this.useScreenCapture, other.useScreenCapture)
        ) {
            return false;
        } else {
            return true;
        }
    }

    public MRTCVideoCodec getVideoCodec() {
        return this.videoCodec;
    }

    public String getResolution() {
        return this.resolution;
    }

    public Integer getWidth() {
        return this.width;
    }

    public Integer getHeight() {
        return this.height;
    }

    public Integer getMaxBitrate() {
        return this.maxBitrate;
    }

    public void setMaxBitrate(Integer maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    public Integer getFps() {
        return this.fps;
    }

    public Boolean getFront() {
        return this.front;
    }

    public void setFront(Boolean front) {
        this.front = front;
    }

    public Boolean getHardwareAcceleration() {
        return this.hardwareAcceleration;
    }

    public Boolean getUseScreenCapture() {
        return this.useScreenCapture;
    }

    public int getMediaProjectionPermissionResultCode() {
        return this.mediaProjectionPermissionResultCode;
    }

    public Intent getMediaProjectionPermissionResultData() {
        return this.mediaProjectionPermissionResultData;
    }

    /**
     * Collects values through chained setters on top of fixed defaults and hands them to the
     * private constructor in createSetting.
     */
    static public class Builder {
        public MRTCVideoCodec videoCodec;
        public String resolution;
        public Integer width;
        public Integer height;
        public Integer maxBitrate;
        public Integer fps;
        public Boolean front;
        public Boolean hardwareAcceleration;
        public Boolean useScreenCapture;
        public int mediaProjectionPermissionResultCode;
        public Intent mediaProjectionPermissionResultData;

        private Builder() {
            // Takes the first cached codec, VP8, and fills the codec list if this is its first
            // use.
            this.videoCodec = getSupportVideoCodec()[0];
            // Defaults are 1280x720 at 25 fps, bitrate 2000, front camera, hardware acceleration
            // on and screen capture off.
            this.resolution = "1280x720";
            this.width = 1280;
            this.height = 720;
            this.maxBitrate = 2000;
            this.fps = 25;
            this.front = true;
            this.hardwareAcceleration = true;
            this.useScreenCapture = false;
        }

        public Builder setVideoCodec(MRTCVideoCodec videoCodec) {
            this.videoCodec = videoCodec;
            return this;
        }

        public Builder setResolution(String resolution) {
            this.resolution = resolution;
            return this;
        }

        public Builder setMaxBitrate(Integer maxBitrate) {
            this.maxBitrate = maxBitrate;
            return this;
        }

        public Builder setFps(Integer fps) {
            this.fps = fps;
            return this;
        }

        public Builder setFront(Boolean front) {
            this.front = front;
            return this;
        }

        public Builder setHardwareAcceleration(Boolean hardwareAcceleration) {
            this.hardwareAcceleration = hardwareAcceleration;
            return this;
        }

        /**
         * There is no separate screen-capture setter; a non-null intent passed here is what turns
         * screen capture on in createSetting.
         */
        public Builder setMediaProjection(int resultCode, Intent permissionIntent) {
            this.mediaProjectionPermissionResultCode = resultCode;
            this.mediaProjectionPermissionResultData = permissionIntent;
            return this;
        }

        public MRTCSetting createSetting() throws MRTCException {

            // Screen capture is forced on whenever permission data is present, whatever the result
            // code; with null data the flag keeps its default of false.
            if (mediaProjectionPermissionResultData != null) {
                this.useScreenCapture = true;
            }

            // Any MRTCException from the constructor, such as one for a negative dimension,
            // reaches the caller unchanged.
            try {
                return new MRTCSetting(videoCodec, resolution, maxBitrate, fps, front, hardwareAcceleration, useScreenCapture, mediaProjectionPermissionResultCode, mediaProjectionPermissionResultData);
            }catch (MRTCException exception) {
                throw exception;
            }

        }
    }

    /**
     * Plain holder for the frame-rate bounds found by initDevicesFormatInfos.
     */
    static public class MRTCFpsRange {

        public Integer min;
        public Integer max;

        public MRTCFpsRange(Integer min, Integer max) {
            this.max = max;
            this.min = min;
        }

        public Integer getMax() {
            return this.max;
        }

        public Integer getMin() {
            return this.min;
        }
    }

}

package tv.ixtavik.mrtc;

/**
 * A video codec offered for pushing, by its SDP name ("VP8", "VP9", "H264"; "H264 High" asks for
 * the high profile).
 */
public class MRTCVideoCodec {
    public final String name;

    public MRTCVideoCodec(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MRTCVideoCodec)) {
            return false;
        }
        MRTCVideoCodec other = (MRTCVideoCodec) o;
        return name == null ? other.name == null : name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}

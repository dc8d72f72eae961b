package host.shared.core.base.video.picker.internal.decoder;

import app.host.common.base.resource.media.decoder.RegionDecoder;

/**
 * The region decoder for BMP pictures, which the platform's region decoder can't read: the
 * picture is decoded whole and its regions are cut from it.
 */
public class BmpRegionDecoder extends RegionDecoder {
}

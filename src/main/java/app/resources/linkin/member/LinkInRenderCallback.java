package app.resources.linkin.member;

import tv.ixtavik.mrtc.MRTCRenderView;

/**
 * Told by the link-in member list when it gives back the owner's render view (the local preview
 * it was showing in a member cell).
 */
public interface LinkInRenderCallback {
    void onOwnerRenderViewRemoved(MRTCRenderView renderView);
}

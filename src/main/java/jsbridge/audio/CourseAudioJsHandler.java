/*
 * Receives audio playlists from the web page, starts playback of the selected item and reports the
 * stored playlist back. For "playAudioList", the page's JSON array is turned into CourseAudioBean
 * objects and stored in the shared CourseAudioManager singleton. The first entry marked selected
 * starts playing, and the floating player view is shown for it on the UI thread. Both APIs end in
 * reportAudioList, which reads the playlist back from the manager, so the reply always reflects
 * what the manager holds.
 */
package jsbridge.audio;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;
import com.huawei.android.klt.widget.web.jsbridge.course.CourseAudioBean;

import java.util.ArrayList;
import java.util.List;

import app.audio.CourseAudioHelper;
import app.audio.CourseAudioManager;
import app.jsbridge.AbstractJsApi;
import app.jsbridge.JsBridgeHost;
import c.g.a.b.b1.w.AppContext;
import app.client.android.main.widget.floating.LottieManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseAudioJsHandler extends AbstractJsApi {

    private static final String API_AUDIO_PLAY_LIST = "playAudioList";
    private static final String API_AUDIO_GET_LIST = "getAudioList";

    private static final String PARAM_DATA = "data";

    public CourseAudioJsHandler(JsBridgeHost host) {
        super(host);
    }

    @Override
    public String[] getApiNames() {
        return new String[]{API_AUDIO_PLAY_LIST, API_AUDIO_GET_LIST};
    }

    @Override
    public void handle(String api, KltJsCallbackBean bean) {
        if (API_AUDIO_PLAY_LIST.equals(api)) {
            // The "data" array is serialized back to text so that Gson can bind it to the generic
            // list type captured by the TypeToken.
            JSONArray params = bean.paramJson.optJSONArray(PARAM_DATA);
            java.lang.reflect.Type listType = new TypeToken<List<CourseAudioBean>>() {}.getType();
            ArrayList<CourseAudioBean> list = new Gson().fromJson(params.toString(), listType);
            CourseAudioManager.getInstance().setPlaylist(list);

            // Only the first entry with selected set plays; the break stops the scan, so entries
            // marked selected after it are ignored.
            for (int i = 0; i < list.size(); i++) {
                CourseAudioBean audio = list.get(i);
                if (audio.selected) {
                    // The item's position in the list and its time field are passed along with the
                    // bean.
                    CourseAudioManager.getInstance().play(AppContext.getContext(), audio, i, audio.time);
                    // The floating view is a UI change, so it is posted to the host activity's UI
                    // thread, while play runs on the calling thread.
                    host.getContext().runOnUiThread(() -> {
                        LottieManager.getInstance().showFloatView(CourseAudioHelper.toFloatData(audio));
                        LottieManager.getInstance().updateAudioInfo(audio);
                    });
                    break;
                }
            }
            // The reply is sent after setPlaylist, so the page gets back the list as the manager
            // now stores it.
            reportAudioList(bean);
        } else if (API_AUDIO_GET_LIST.equals(api)) {
            reportAudioList(bean);
        }
    }

    /**
     * Builds {"code":..,"data":[..]} from the manager's playlist. An empty or null list gives code
     * -1 with an empty data array, and a non-empty list gives code 0. For example, two stored
     * items produce data entries at positions 0 and 1. The transport status passed to sendResult
     * is "0" in both cases.
     */
    public final void reportAudioList(KltJsCallbackBean bean) {
        List<CourseAudioBean> list = CourseAudioManager.getInstance().getPlaylist();
        JSONObject dataJson = new JSONObject();
        JSONArray dataArray = new JSONArray();
        JSONObject audioBean;
        try {
            if (list == null || list.size() < 1) {
                dataJson.put("code", -1);
            } else {
                dataJson.put("code", 0);
                for (int i = 0; i < list.size(); i++) {
                    audioBean = new JSONObject();
                    // putOpt skips null values, so a bean field that is null leaves its key out of
                    // that item's object.
                    audioBean.putOpt("audioId", list.get(i).audioId);
                    audioBean.putOpt("audioUrl", list.get(i).audioUrl);
                    audioBean.putOpt("cardImageUrl", list.get(i).cardImageUrl);
                    audioBean.putOpt("displayName", list.get(i).displayName);
                    audioBean.putOpt("duration", list.get(i).duration);
                    audioBean.putOpt("rate", list.get(i).rate);
                    audioBean.putOpt("selected", list.get(i).selected);
                    audioBean.putOpt("status", list.get(i).status);
                    audioBean.putOpt("time", list.get(i).time);
                    audioBean.putOpt("url", list.get(i).url);
                    audioBean.putOpt("index", list.get(i).index);
                    audioBean.putOpt("uuid", list.get(i).uuid);
                    audioBean.putOpt("blockType", list.get(i).blockType);
                    audioBean.putOpt("blockId", list.get(i).blockId);
                    dataArray.put(i, audioBean);
                }
            }
            dataJson.putOpt("data", dataArray);
            // This call is inside the try, so a JSONException from any put prevents the reply from
            // being sent at all.
            sendResult(bean, "0", "success", dataJson.toString());
        } catch (Exception ignore) {
        }
    }
}

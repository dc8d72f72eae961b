/*
 * Tracks one fragment slot identified by a string key and a URI, plus a saved argument Bundle
 * whose "openUri" entry is carried across fragment recreation. restoreArgs records incoming
 * arguments. setFragment gives a newly attached fragment a copy of them. restoreFragment pushes a
 * still-pending "openUri" into a BackPressInterceptor fragment. Both of the last two blank the
 * saved entry after use, so one URI is delivered once.
 */
package c.g.a.b.fragment.state;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.klt.android.lib.core.page.BackPressInterceptor;

import java.net.URI;

public class KeyedFragmentState {
    public Fragment fragment = null;
    public int state = 268435456;
    public String key;
    public URI uri;
    public Bundle savedArgs;

    public KeyedFragmentState(URI uri, String key) {
        this.uri = uri;
        this.key = key;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getKey() {
        return key;
    }

    public int getState() {
        return state;
    }

    /**
     * 恢复被清空的参数
     */
    public void restoreArgs(Bundle args) {
        if (args == null) {
            return;
        }
        String uri = args.getString("openUri");
        String saved = null;
        if (savedArgs != null) {
            saved = savedArgs.getString("openUri");
        }
        // If the incoming args lost their openUri but the previously saved args still had one, the
        // old value is copied back in. For example, saved "a" and incoming "" leaves args holding
        // "a".
        if (!TextUtils.isEmpty(saved) && TextUtils.isEmpty(uri)) {
            args.putString("openUri", saved);
        }
        savedArgs = args;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
        if (savedArgs == null) {
            return;
        }
        // 恢复参数
        Bundle restored = new Bundle(savedArgs);
        // The fragment receives a separate Bundle, so blanking the saved entry below leaves the
        // fragment's own arguments unchanged.
        this.fragment.setArguments(restored);
        // 清空保存的 uri
        savedArgs.putString("openUri", "");
    }

    public void restoreFragment() {
        if (!(fragment instanceof BackPressInterceptor) || savedArgs == null) {
            return;
        }
        // 重新设置uri
        String uri = savedArgs.getString("openUri");
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        ((BackPressInterceptor) fragment).setOpenUri(uri);
        // 清空 uri缓存
        savedArgs.putString("openUri", "");
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "FragmentState{" +
            "mFragment=" + fragment +
            ", mURI=" + uri +
            ", mState=" + state +
            ", mKey=" + key +
            '}';
    }
}

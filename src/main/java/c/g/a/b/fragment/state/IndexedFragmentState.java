/*
 * Holds mutable bookkeeping for one fragment slot identified by a URI and an integer index: the
 * attached fragment, null until setFragment, and an int state. Every field is public, so callers
 * can bypass the accessors.
 */
package c.g.a.b.fragment.state;

import androidx.fragment.app.Fragment;

import java.net.URI;

public class IndexedFragmentState {
    public Fragment fragment = null;
    /**
     * Starts at 268435456 and stays there until setState replaces it.
     */
    public int state = 268435456;
    public int index;
    public URI uri;

    public IndexedFragmentState(URI uri, int index) {
        this.uri = uri;
        this.index = index;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getIndex() {
        return index;
    }

    public int getState() {
        return state;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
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
            ", mIndex=" + index +
            '}';
    }
}

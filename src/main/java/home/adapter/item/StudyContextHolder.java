/*
 * Holds one fixed Context, set at construction, for the study adapter's item listener through its
 * ContextProvider contract.
 */
package home.adapter.item;

import android.content.Context;

import com.huawei.android.klt.home.index.adapter.home.HomeStudyAdapter;

public final class StudyContextHolder implements HomeStudyAdapter.ItemListener.ContextProvider {

    public final Context context;

    public StudyContextHolder(Context context) {
        this.context = context;
    }

}

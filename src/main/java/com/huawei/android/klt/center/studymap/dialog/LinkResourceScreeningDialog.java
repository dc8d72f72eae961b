/*
 * A bottom-sheet dialog for choosing a task-type filter (a radio group) and a resource type (a
 * grid of choices), which reports both values through ScreeningListener on confirm. Callers seed
 * the current values through the two-argument constructor or showDialog. onCreateView fills the
 * grid from a string array, restores the checked states from typeFilter and resourceType, and then
 * attaches listeners. Radio changes write typeFilter at once. The resource type is only read from
 * the grid's checked position at confirm time, by readResourceType.
 */
package com.huawei.android.klt.center.studymap.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import host.route.ArrayRes;
import app.resource.drawable.Ids;
import app.resource.drawable.LayoutResIds;
import host.resource.StyleRes;
import host.route.center.map.adapter.ResourceTypeAdapter;

import com.huawei.android.klt.center.databinding.CenterMapLinkResourceScreeningDialogBinding;
import com.huawei.android.klt.widget.dialog.BaseBottomDialog;

import com.huawei.android.klt.analytics.EventTracker;

import java.util.Arrays;

/**
 * @desc: 链路筛选弹窗
 */
public class LinkResourceScreeningDialog extends BaseBottomDialog {
    /**
     * Set in onCreateView; every method that touches the views needs the view to be created first.
     */
    public CenterMapLinkResourceScreeningDialogBinding binding;

    // 任务类型筛选：1：不限制 2：非必修 3：必修
    public int typeFilter = 0;
    // 当前资源类型
    public int resourceType = 1;

    /**
     * When this is null, confirm only dismisses the dialog and reports nothing.
     */
    public ScreeningListener screeningListener;

    public interface ScreeningListener {
        /**
         * typeFilter is 1, 2 or 3 as set by the radio listener; resourceType is the code from
         * readResourceType.
         */
        void onConfirm(int typeFilter, int resourceType);
    }

    public void setScreeningListener(ScreeningListener listener) {
        this.screeningListener = listener;
    }

    /**
     * 展示弹窗
     *
     * @param typeFilter 当前任务类型
     */
    public void showDialog(int typeFilter, FragmentManager fm, String tag) {
        // This overrides any typeFilter from the constructor and must happen before onCreateView,
        // where restoreRadioState reads it; resourceType keeps its constructor value.
        this.typeFilter = typeFilter;
        show(fm, tag);
    }

    public LinkResourceScreeningDialog() {
    }

    /**
     * The values are only reflected in the views once onCreateView calls restoreRadioState.
     */
    public LinkResourceScreeningDialog(int typeFilter, int resourceType) {
        this.typeFilter = typeFilter;
        this.resourceType = resourceType;
    }

    @Override
    public int getThemeRes() {
        return StyleRes.HostDefaultBottomDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResIds.center_map_link_resource_screening_dialog, container);
        binding = CenterMapLinkResourceScreeningDialogBinding.bind(view);

        // The adapter must exist before positions can be checked. State is restored before the
        // listeners are attached, so the setChecked calls in restoreRadioState neither rewrite
        // typeFilter nor send tracking events.
        initResourceTypes();
        restoreRadioState();
        initListeners();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public final void initResourceTypes() {
        String[] mapTypeArray = getResources().getStringArray(ArrayRes.center_map_resource_type);
        ResourceTypeAdapter adapter = new ResourceTypeAdapter(getContext(), Arrays.asList(mapTypeArray));
        binding.gvType.setAdapter(adapter);
        // Position 0 is the fallback. If resourceType matches none of the seven codes in
        // selectResourceItem (for example the field default 1), position 0 stays checked.
        binding.gvType.setItemChecked(0, true);
        // The click handler only sends a tracking event; the selection itself is read from the
        // grid's checked position at confirm.
        binding.gvType.setOnItemClickListener((parent, view, position, id) -> onResourceItemClick(position, view));
    }

    public final void restoreRadioState() {
        selectResourceItem();
        // typeFilter 2 checks rbMustF and 3 checks rbMustY; any other value, such as 0 or 1,
        // checks rbMustAll.
        if (typeFilter == 2) {
            binding.rbMustAll.setChecked(false);
            binding.rbMustF.setChecked(true);
            binding.rbMustY.setChecked(false);
        } else if (typeFilter == 3) {
            binding.rbMustAll.setChecked(false);
            binding.rbMustF.setChecked(false);
            binding.rbMustY.setChecked(true);
        } else {
            binding.rbMustAll.setChecked(true);
            binding.rbMustF.setChecked(false);
            binding.rbMustY.setChecked(false);
        }
    }

    public final void initListeners() {
        // Maps the checked radio id to 1, 2 or 3; an id outside the three leaves typeFilter
        // unchanged.
        binding.rgMustStudy.setOnCheckedChangeListener((radioGroup, id) -> {
            if (id == Ids.rb_must_all) {
                typeFilter = 1;
                EventTracker.getInstance().trackClick("05120501020308",binding.rbMustAll);
            } else if (id == Ids.rb_must_f) {
                typeFilter = 2;
                EventTracker.getInstance().trackClick("05120501020310",binding.rbMustF);
            } else if (id == Ids.rb_must_y) {
                typeFilter = 3;
                EventTracker.getInstance().trackClick("05120501020309",binding.rbMustY);
            }
        });

        binding.tvReset.setOnClickListener(v -> {
            // If rbMustAll was not already checked, checking it also fires the group listener
            // above, which sets typeFilter to 1 and sends its own tracking event. Reset only
            // changes local state; nothing is reported until confirm.
            binding.rbMustAll.setChecked(true);
            binding.rbMustY.setChecked(false);
            binding.rbMustF.setChecked(false);
            binding.gvType.setItemChecked(0, true);

            typeFilter = 1;
            // 1001 is the code readResourceType gives for position 0, so the field agrees with the
            // grid.
            resourceType = 1001;

            EventTracker.getInstance().trackClick("051205010203011",binding.rbMustY);
        });

        binding.tvConfirm.setOnClickListener(v -> {
            // The grid is still read through binding after dismiss, so the listener gets the
            // position the user left checked.
            dismiss();
            EventTracker.getInstance().trackClick("05120501020312",binding.rbMustY);
            if (screeningListener != null) {
                screeningListener.onConfirm(typeFilter, readResourceType());
            }
        });

        binding.ivDialogClose.setOnClickListener(v -> {
            dismiss();
            EventTracker.getInstance().trackClick("05120501020313",binding.rbMustY);
        });
    }

    /**
     * 读取资源列表类型
     */
    public final int readResourceType() {
        // Caches and returns the code for the checked position; for example, position 2 yields
        // 1003. No checked item (-1), or a position above 6, falls to default and returns the
        // previous resourceType.
        switch (binding.gvType.getCheckedItemPosition()) {
            case 0:
                resourceType = 1001;
                break;
            case 1:
                resourceType = 1006;
                break;
            case 2:
                resourceType = 1003;
                break;
            case 3:
                resourceType = 1005;
                break;
            case 4:
                resourceType = 1004;
                break;
            case 5:
                resourceType = 1002;
                break;
            case 6:
                resourceType = 1007;
                break;
            default:
                break;
        }

        return resourceType;
    }

    /**
     * 资源类型列表项对应的点击埋点 id
     */
    private String getRltMapItemSubTypeId(int position, View subjectRes) {
        // Positions 0 to 6 map to their tracking ids; any other position returns the empty string.
        String id = "";

        switch (position) {
            case 0:
                id = "05120501020301";
                break;
            case 1:
                id = "05120501020302";
                break;
            case 2:
                id = "05120501020303";
                break;
            case 3:
                id = "05120501020304";
                break;
            case 4:
                id = "05120501020305";
                break;
            case 5:
                id = "05120501020306";
                break;
            case 6:
                id = "05120501020307";
                break;
            default:
                break;
        }
        return id;
    }

    /**
     * 资源列表选中状态回显
     */
    public final void selectResourceItem() {
        // Inverse of readResourceType, so codes round-trip: 1005 checks position 3, and
        // readResourceType turns position 3 back into 1005. Unknown codes leave the grid's checked
        // item unchanged.
        switch (resourceType) {
            case 1001:
                binding.gvType.setItemChecked(0, true);
                break;
            case 1006:
                binding.gvType.setItemChecked(1, true);
                break;
            case 1003:
                binding.gvType.setItemChecked(2, true);
                break;
            case 1005:
                binding.gvType.setItemChecked(3, true);
                break;
            case 1004:
                binding.gvType.setItemChecked(4, true);
                break;
            case 1002:
                binding.gvType.setItemChecked(5, true);
                break;
            case 1007:
                binding.gvType.setItemChecked(6, true);
                break;
            default:
                break;
        }
    }

    public final void onResourceItemClick(int position, View view) {
        // Only records the click; the checked state is left to the grid itself.
        EventTracker.getInstance().trackClick(getRltMapItemSubTypeId(position, view), view);
    }
}

/*
 * Lets a user build a new group by picking a logo, typing a name, description and slogan, choosing
 * tags and submitting. newInstance packs the group type and code into arguments, and onCreateView
 * wires the inputs and reads those arguments back. onActivityCreated clears the shared image
 * selection and loads tags through GroupTagsCallback; after a failure, IndicatorRetryListener
 * calls loadTags again. The logo is picked through PictureListActivity and returned in
 * onActivityResult, and submitGroup checks every field in turn before sending one createTeam
 * request.
 */
package com.solvilix.community.group.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.solvilix.community.R;
import com.solvilix.community.activity.PictureListActivity;
import com.solvilix.community.group.type.CreateGroupType;
import com.solvilix.community.group.view.GroupTagsLayout;
import com.solvilix.community.insurance2.BaseCommunityFragment;
import com.solvilix.community.media.ImageSelector;
import com.solvilix.community.model.Group;
import com.solvilix.community.model.GroupTag;
import com.solvilix.util.AppInitializer;
import com.solvilix.widget.IndicatorWrapper;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CreateGroupFragment extends BaseCommunityFragment implements View.OnClickListener {

    private static final String GROUP_TYPE_KEY = "group_type";
    private static final String PRIVATE_CODE_KEY = "private_code";
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int REQUEST_PICTURE = 1;

    private CreateGroupType groupType;
    private String privyCode;
    private IndicatorWrapper indicatorWrapper;
    private ImageView logoView;
    private EditText nameInput;
    private EditText descriptionInput;
    private EditText sloganInput;
    /**
     * Package-private so GroupTagsCallback can fill it with the loaded tags.
     */
    GroupTagsLayout tagsLayout;
    /**
     * Decoded logo; submitGroup refuses to go on while it is null, so a logo must be picked before
     * any other field is checked.
     */
    private Bitmap logoBitmap;

    /**
     * Each filter caps its field and toasts when the field is already full; the limits passed here
     * match the constants used inside each filter's own arithmetic.
     */
    private InputFilter nameFilter = new NameLengthFilter(this, 50);
    private InputFilter descriptionFilter = new DescriptionLengthFilter(this, 128);
    private InputFilter sloganFilter = new SloganLengthFilter(this, 100);

    public static CreateGroupFragment newInstance(CreateGroupType type, String code) {
        CreateGroupFragment fragment = new CreateGroupFragment();
        Bundle args = new Bundle();
        // The enum is stored by ordinal and rebuilt with CreateGroupType.fromIndex in
        // onCreateView.
        args.putInt(GROUP_TYPE_KEY, type.ordinal());
        args.putString(PRIVATE_CODE_KEY, code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.biz_fragment_create_group, container, false);
        indicatorWrapper = (IndicatorWrapper) view.findViewById(R.id.indicator_wrapper);
        indicatorWrapper.setOnHandleFailureListener(new IndicatorRetryListener(this));
        logoView = (ImageView) view.findViewById(R.id.group_logo);
        logoView.setOnClickListener(this);
        nameInput = (EditText) view.findViewById(R.id.group_name);
        nameInput.setFilters(new InputFilter[]{nameFilter});
        descriptionInput = (EditText) view.findViewById(R.id.group_description);
        descriptionInput.setFilters(new InputFilter[]{descriptionFilter});
        sloganInput = (EditText) view.findViewById(R.id.group_slogan);
        sloganInput.setFilters(new InputFilter[]{sloganFilter});
        tagsLayout = (GroupTagsLayout) view.findViewById(R.id.tags_container);
        ((Button) view.findViewById(R.id.create_button)).setOnClickListener(this);
        // groupType and privyCode stay null when the fragment was created without arguments.
        if (getArguments() != null) {
            groupType = CreateGroupType.fromIndex(getArguments().getInt(GROUP_TYPE_KEY));
            privyCode = getArguments().getString(PRIVATE_CODE_KEY);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears the static selection first so an earlier pick can't show up as this fragment's
        // logo.
        ImageSelector.clear();
        loadTags();
    }

    /**
     * Shows the loading indicator, then asks the model for team tags; this is also the retry path
     * after a failed load.
     */
    final void loadTags() {
        showLoading();
        model.getTeamTags(getActivity(), new GroupTagsCallback(this, GroupTag.class));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.group_logo) {
            startActivityForResult(PictureListActivity.createIntent(getActivity(), 2), REQUEST_PICTURE);
        } else if (id == R.id.create_button) {
            submitGroup();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 34 on the picture request is handled, and only while the activity is
        // attached, so a result arriving after detach is ignored.
        if (isActivityAttached() && requestCode == REQUEST_PICTURE && resultCode == 34) {
            List<Uri> uris = ImageSelector.getSelectedUris();
            if (uris != null && !uris.isEmpty()) {
                // Only the first selected image becomes the logo.
                Uri uri = uris.get(0);
                logoBitmap = AppInitializer.decodeBitmap(getActivity(), uri);
                if (logoView != null && logoBitmap != null) {
                    logoView.setImageBitmap(logoBitmap);
                }
            }
        }
    }

    private void submitGroup() {
        // Each failing check sets a message and falls through to the toast at the end; the
        // successful path returns early, so the toast never shows the empty default.
        String error = "";
        if (logoBitmap == null) {
            error = "请上传小组头像";
        } else {
            // Each field is trimmed before the blank check, so input made only of spaces counts as
            // empty.
            String name = StringUtils.trim(nameInput.getText().toString());
            if (StringUtils.isBlank(name)) {
                error = "请输入小组名";
            } else {
                String description = StringUtils.trim(descriptionInput.getText().toString());
                if (StringUtils.isBlank(description)) {
                    error = "请输入小组";
                } else {
                    String slogan = StringUtils.trim(sloganInput.getText().toString());
                    if (StringUtils.isBlank(slogan)) {
                        error = "请输入小组口号";
                    } else {
                        // Tags become one comma-joined string, e.g. selected ["a", "b"] gives
                        // "a,b"; with no selection it stays empty.
                        String tags = "";
                        List<String> tagList = tagsLayout.getSelectedTags();
                        if (tagList != null && !tagList.isEmpty()) {
                            tags = StringUtils.join(tagsLayout.getSelectedTags(), ",");
                        }
                        Group group =new Group();
                        group.name = name;
                        group.description = description;
                        group.motto = slogan;
                        group.tags = tags;
                        // Sent as the enum ordinal, the same encoding newInstance stores.
                        group.teamType = groupType.ordinal();
                        group.privyCode = privyCode;
                        // Progress is shown before the bitmap is compressed and the request sent;
                        // CreateGroupCallback handles the reply.
                        showProgress();
                        byte[] imageBytes = AppInitializer.compressBitmap(logoBitmap, 500);
                        model.createTeam(getActivity(), group, imageBytes, new CreateGroupCallback(this, Group.class));
                        return;
                    }
                }
            }
        }
        showToast(error);
    }

    private void showLoading() {
        // Null-guarded so a call before onCreateView has set indicatorWrapper does nothing; the
        // same holds for the two helpers below.
        if (indicatorWrapper != null) indicatorWrapper.showIndicator();
    }

    /**
     * Package-private so GroupTagsCallback can switch the indicator to its retry state.
     */
    final void showFailure() {
        if (indicatorWrapper != null) indicatorWrapper.showFailure();
    }

    final void showEmpty() {
        if (indicatorWrapper != null) indicatorWrapper.hideIndicator();
    }
}

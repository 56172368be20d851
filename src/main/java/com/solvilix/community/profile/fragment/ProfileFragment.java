/*
 * Shows the community page header and menu. onCreateView wraps the inflated layout in a
 * ProfileMenu, hands it with this fragment to a ProfileHeaderPresenterImpl and refreshes at once.
 * The presenter calls back through the ProfileRepository methods; each starts a screen or, for the
 * community dialog, asks GroupNavigator to show it. A ChangeThemeEvent from the event bus makes
 * the presenter show its detail again, and registration lasts from onCreate to onDestroy.
 */
package com.solvilix.community.profile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.community.activity.FootprintActivity;
import com.solvilix.community.activity.OnlineStoreActivity;
import com.solvilix.community.event.ChangeThemeEvent;
import com.solvilix.community.forum.activity.ForumHomeActivity;
import com.solvilix.community.insurance2.BaseCommunityFragment;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.profile.activity.SolvilixFamilyActivity;
import com.solvilix.community.profile.presenter.ProfileHeaderPresenter;
import com.solvilix.community.profile.presenter.impl.ProfileHeaderPresenterImpl;
import com.solvilix.community.profile.view.impl.ProfileMenu;
import com.solvilix.community.sync.GroupNavigator;
import com.solvilix.community.R;

public class ProfileFragment extends BaseCommunityFragment implements ProfileRepository {

    /**
     * Set in onCreateView and used by the theme-change handler.
     */
    private ProfileHeaderPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events can arrive for the fragment's full
        // lifetime rather than only while its view exists.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.biz_fragment_communityassembly, container, false);
        ProfileMenu menu = new ProfileMenu(root);
        presenter = new ProfileHeaderPresenterImpl(this, menu);
        // Refresh runs right after construction, so loading starts before the view is returned.
        presenter.refresh();
        return root;
    }

    public void onEventMainThread(ChangeThemeEvent event) {
        // A theme change calls showDetail, not refresh.
        presenter.showDetail();
    }

    @Override
    public void openForum() {
        Intent intent = new Intent(getActivity(), ForumHomeActivity.class);
        startActivity(intent);
    }

    @Override
    public void openCommunityDialog() {
        // The result of getActivity() is cast to BaseActivity. A host of any other type throws
        // ClassCastException.
        com.solvilix.base.BaseActivity activity = (com.solvilix.base.BaseActivity) getActivity();
        GroupNavigator.showCommunityDialog(activity);
    }

    @Override
    public void openFootprint() {
        Intent intent = new Intent(getActivity(), FootprintActivity.class);
        startActivity(intent);
    }

    @Override
    public void openOnlineStore() {
        Intent intent = new Intent(getActivity(), OnlineStoreActivity.class);
        startActivity(intent);
    }

    @Override
    public void openFamily() {
        Intent intent = new Intent(getActivity(), SolvilixFamilyActivity.class);
        startActivity(intent);
    }

}

/*
 * Builds the more-options screen shown inside HomeActivity. onCreateView looks up two containers,
 * and onActivityCreated then fills a vertical menu from two parallel resource arrays and a row of
 * recommended apps from three parallel arrays. Each menu row carries its title string id as a tag,
 * and MenuItemClickListener switches on that tag to start the matching activity. Each app tile
 * carries a package name tag, and RecommendAppClickListener launches that app or falls back to a
 * market link. The containers are filled only after lookup, so onAttach, onCreateView and
 * onActivityCreated must run in that order.
 */
package com.solvilix.reader.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.base.BaseFragment;
import com.solvilix.community.activity.OnlineStoreActivity;
import com.solvilix.community.activity.SolvilixWebPageActivity;
import com.solvilix.community.feedback.FeedbackActivity;
import com.solvilix.reader.ReadingApi;
import com.solvilix.reader.activity.HomeActivity;
import com.solvilix.reader.activity.SettingActivity;
import com.thunderenglishstudio.thunderreader.R;

public class MoreOptionFragment extends BaseFragment<ReadingApi>
{
    /**
     * Set in onAttach; addRecommendApps uses it for its inflater and spacer views.
     */
    private HomeActivity homeActivity;

    private LinearLayout menuContainer;

    private int[] menuIconResIds = {
            R.drawable.icon_insurance,
            R.drawable.icon_online_store,
            R.drawable.icon_moreoption_feedback,
            R.drawable.icon_setting };

    /**
     * These ids double as each row's tag and as the switch keys in MenuItemClickListener, so an
     * entry without a matching case does nothing when clicked.
     */
    private int[] menuTitleResIds = {
            R.string.text_insurance,
            R.string.text_online_store,
            R.string.text_feedback,
            R.string.text_setting };

    private LinearLayout recommendAppContainer;
    /**
     * Index-aligned with recommendAppNames and recommendAppPackages: entry i of each describes one
     * app tile.
     */
    private int[] recommendAppIconResIds = {
            R.drawable.biz_icon_logo_words_round,
            R.drawable.biz_icon_logo_listening_round,
            R.drawable.biz_icon_logo_sentence_round,
            R.drawable.biz_icon_logo_news_round };

    private String[] recommendAppNames = {"扇贝单词","扇贝听力","扇贝炼句","扇贝新闻"};
    /**
     * The loop indexes this array without checking its length, so it must be at least as long as
     * the shorter of the icon and name arrays.
     */
    private String[] recommendAppPackages = {"com.solvilix.words","com.solvilix.listen","com.solvilix.sentence","com.solvilix.news"};

    public MoreOptionFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if this fragment is attached to any other activity
        // type.
        homeActivity = (HomeActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_more_option, container, false);
        // The listener removes itself after its first call, so this hook fires once per created
        // view.
        v.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutPaddingListener(this, v));

        menuContainer = (LinearLayout) v.findViewById(R.id.container_menu);
        recommendAppContainer = (LinearLayout) v.findViewById(R.id.container_recommend_app);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        addMenuItems();

        addRecommendApps();
    }

    // 添加推荐应用
    private void addRecommendApps(){
        LayoutInflater inflater = null;
        View view = null;
        LinearLayout container = null;

        // With four icons and four names, this adds four tiles and three spacers.
        int size = Math.min(recommendAppIconResIds.length,recommendAppNames.length);
        for(int i=0;i<size;i++){

            inflater = homeActivity.getLayoutInflater();
            container = recommendAppContainer;
            view = inflater.inflate(R.layout.layout_item_recommend_app,container,false);

            ImageView iconImg = (ImageView) view.findViewById(R.id.recommend_app_img);
            TextView nameTxt = (TextView)view.findViewById(R.id.recommend_app_text);
            view.setTag(recommendAppPackages[i]);  // 设置包名
            view.setOnClickListener(new RecommendAppClickListener());
            // icon,name
            iconImg.setImageDrawable(getResources().getDrawable(recommendAppIconResIds[i]));
            nameTxt.setText(recommendAppNames[i]);
            container.addView(view);

            // Spacers go only between tiles and never after the last one.
            if(i < size - 1){
                // 添加间隔view
                View left_right_margin = new View(homeActivity);
                // Zero width with weight 1 gives every spacer an equal share of the container's
                // leftover space, spreading the tiles evenly.
                LinearLayout.LayoutParams margin_params = new LinearLayout.LayoutParams(0, 1);
                margin_params.weight = 1;
                left_right_margin.setLayoutParams(margin_params);
                container.addView(left_right_margin);
            }
        }
    }
    
    private void addMenuItems() {
        int size = Math.min(menuIconResIds.length, menuTitleResIds.length);
        for (int i = 0; i < size; i++) {
            // Inflating with a null parent drops the layout_ attributes of the item's root, so the
            // one row that needs a margin gets explicit params below.
            ViewGroup item = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.layout_community_menu_item, null);
            ImageView iconView = (ImageView) item.findViewById(R.id.icon);
            TextView titleView = (TextView) item.findViewById(R.id.title);
            iconView.setImageDrawable(getActivity().getResources().getDrawable(menuIconResIds[i]));
            titleView.setText(getActivity().getResources().getString(menuTitleResIds[i]));
            item.setTag(menuTitleResIds[i]);
            item.setOnClickListener(new MenuItemClickListener());

            // With four rows, i == 2 picks the third row, feedback, which gets a top margin of
            // margin15.
            if (i == size - 2) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int topMargin = (int) getResources().getDimension(R.dimen.margin15);
                params.topMargin = topMargin;
                item.setLayoutParams(params);
            }
            menuContainer.addView(item);
        }
    }

    private class MenuItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag is the Integer set in addMenuItems.
            int menuTitleId = (Integer) v.getTag();

            switch (menuTitleId) {
                case R.string.text_insurance:
                    String url = SolvilixWebPageActivity.PAGE_URL;
                    startActivity(SolvilixWebPageActivity.createIntent(getActivity(), url));
                    break;
                case R.string.text_feedback:
                    startActivity(new Intent(getActivity(), FeedbackActivity.class));
                    break;
                case R.string.text_setting:
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                    break;
                case R.string.text_online_store:
                    startActivity(new Intent(getActivity(), OnlineStoreActivity.class));
                    break;
                default:
                    break;
            }
        }
    }

    private class RecommendAppClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Holds a package name, read from the tag set in addRecommendApps.
            String appNameString = (String)v.getTag();

            PackageManager packageManager = getActivity().getPackageManager();
            // PackageManager returns null when the package is not installed or has no launch
            // entry, which sends control to the market fallback.
            Intent intent = packageManager.getLaunchIntentForPackage(appNameString);
            if(intent != null)
            {
                startActivity(intent);
            }
            //跳转到应用商店
            else {
                Uri uri = null;
                try
                {
                    // If no activity handles the market link, startActivity throws and the catch
                    // shows a toast instead.
                    uri = Uri.parse("market://details?id=" + appNameString);
                    intent = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                }
                catch(Exception e)
                {
                    showToast("抱歉，本地没有安装任何应用商店");
                }
            }
        }
    }
}

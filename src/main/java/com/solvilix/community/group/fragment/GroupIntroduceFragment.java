/*
 * Shows the introduction for the selected kind of group creation and a continue button.
 * newInstance stores the CreateGroupType ordinal in the arguments; onCreateView maps it back with
 * fromIndex and fills the description, plus a notice line for private and class groups. A continue
 * tap is passed to the ContinueListener set by the host.
 */
package com.solvilix.community.group.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.insurance2.BaseCommunityFragment;
import com.solvilix.community.group.type.CreateGroupType;
import com.solvilix.util.ThemeHelper;

public class GroupIntroduceFragment extends BaseCommunityFragment implements View.OnClickListener {
  /**
   * Argument key for the stored group type ordinal.
   */
  private static final String ARG_GROUP_TYPE = "create_group_type";
  private TextView descriptionView;
  private TextView noticeView;
  private ContinueListener listener;

  /**
   * Host callback for the continue button; it must be set with setContinueListener before the tap,
   * or the tap does nothing.
   */
  public interface ContinueListener {
    void onContinue();
  }

  public static GroupIntroduceFragment newInstance(CreateGroupType type) {
    GroupIntroduceFragment fragment = new GroupIntroduceFragment();
    Bundle bundle = new Bundle();
    bundle.putInt(ARG_GROUP_TYPE, type.ordinal());
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
    View view = inflater.inflate(R.layout.biz_fragment_group_introduce, viewGroup, false);
    this.descriptionView = (TextView) view.findViewById(R.id.description);
    this.noticeView = (TextView) view.findViewById(R.id.notice);
    ((Button) view.findViewById(R.id.continue_button)).setOnClickListener(this);
    // fromIndex turns a bad stored value into the public type, so exactly one branch runs.
    switch (CreateGroupType.fromIndex(getArguments().getInt(ARG_GROUP_TYPE))) {
      case CREATE_CLASS_GROUP:
        showClassIntro();
        break;
      case CREATE_PRIVATE_GROUP:
        showPrivateIntro();
        break;
      case CREATE_PUBLIC_GROUP:
        showPublicIntro();
        break;
    }
    return view;
  }

  private void showPublicIntro() {
    // getDimension returns pixels as a float; it is truncated to int for AbsoluteSizeSpan, which
    // takes pixels with this constructor.
    int highlightSize = (int) getResources().getDimension(R.dimen.textsize22);
    // The description is one sentence in which the capacity 20 and the 85% check-in rate are
    // highlighted.
    SpannableStringBuilder span = createBuilder("新创建的公开小组最多能容纳 ");
    span.append(highlight("20", highlightSize));
    span.append(" 人，打卡率超过 ");
    span.append(highlight("85%", highlightSize));
    span.append(" 后可以扩招．");
    this.descriptionView.setText(span);
  }

  private void showPrivateIntro() {
    this.descriptionView.setText("私密小组是为好友提供的私人学习场所，一旦建立就不能转为公开，且不可扩建．");
    int highlightSize = (int) getResources().getDimension(R.dimen.textsize22);
    // The capacity 15 goes in the notice line, which is made visible only for private and class
    // groups.
    this.noticeView.setText(createBuilder("（可容纳 ").append(highlight("15", highlightSize)).append(" 人）"));
    this.noticeView.setVisibility(View.VISIBLE);
  }

  private void showClassIntro() {
    // Starts from an empty builder so the highlighted name leads the sentence.
    SpannableStringBuilder span = createBuilder("");
    span.append(highlight("星海班级", (int) getResources().getDimension(R.dimen.textsize19))).append("是比星海小组更强大的学习管理系统．感兴趣的老师可以发邮件和我们联系，创建你的班级．");
    this.descriptionView.setText(span);
    this.noticeView.setVisibility(View.VISIBLE);
    this.noticeView.setText("邮箱：contact@mail.example");
  }

  private SpannableStringBuilder createBuilder(String text) {
    return new SpannableStringBuilder(text);
  }

  private SpannableString highlight(String text, int textSize) {
    SpannableString highlight = new SpannableString(text);
    // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the color and size cover exactly the
    // highlighted text and do not spread to text appended after it.
    highlight.setSpan(new ForegroundColorSpan(ThemeHelper.getThemeColor(getActivity(), R.color.baseGreenColor)), 0, highlight.length(), 33);
    highlight.setSpan(new AbsoluteSizeSpan(textSize), 0, highlight.length(), 33);
    return highlight;
  }

  @Override
  public void onClick(View v) {
    // A tap is ignored when no listener is set or the fragment is detached.
    if (this.listener != null && isActivityAttached()) {
      this.listener.onContinue();
    }
  }

  public void setContinueListener(ContinueListener listener) {
    this.listener = listener;
  }
}

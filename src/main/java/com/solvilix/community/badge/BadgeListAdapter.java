/*
 * Flattens a badge list into rows of up to three badge images, optionally preceded by a title row
 * for each badge type, and serves those rows to an AdapterView. setBadges rebuilds the row list
 * and notifies observers. getView picks one of two layouts by row type and reuses a recycled view
 * only when its tag holds the matching holder. bindBadge loads each cell's image, grayscaled for
 * unattained badges, and attaches a BadgeItemClickListener that reports clicks to the listener
 * from setOnBadgeClickListener.
 */
package com.solvilix.community.badge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.model.UserBadge;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 勋章排列, 展示 3xN 样式的勋章, 按需插入分类标题
 */
public class BadgeListAdapter extends BaseAdapter {
    /**
     * Rows in display order, mixing TitleRow and BadgeGroupRow; position i in the adapter is index
     * i here.
     */
    private List<BadgeRow> items = new ArrayList<BadgeRow>();
    private Context context;
    /**
     * Package-private so BadgeItemClickListener can read it on each click; null means clicks are
     * ignored.
     */
    BadgeClickListener listener;

    public BadgeListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list returns without touching the current rows and without notifying, so the
     * previous badges stay on screen. With isAttained false, badges are packed three per row with
     * no titles, so 7 badges give rows of 3, 3 and 1. With isAttained true, a title is inserted
     * the first time a type name is seen. For A1,A2,A3,A4,B1 the rows are: title A, [A1,A2,A3],
     * [A4], title B, [B1].
     */
    public void setBadges(List<UserBadge> newBadges, boolean isAttained) {
        if (newBadges!=null && !newBadges.isEmpty()) {
            // 清空原有数据
            items.clear();
            // Type names that already have a title; a name seen again later gets no second title,
            // and its badge joins whichever row is currently open.
            Set<String> typesAdded = new HashSet<String>();
            BadgeGroupRow badgeGroupRow = new BadgeGroupRow();

            // 插入新数据, 根据是否需要分类, 插入标题
            for (UserBadge badge : newBadges) {
                // Only a badge of an unseen type, when grouping is on, takes the else branch that
                // opens a new title.
                if (!isAttained || typesAdded.contains(badge.badgeTypeName)) {
                    if (!badgeGroupRow.isFull()) {
                        // 一组未满, 插入当前的
                        badgeGroupRow.addBadge(badge);
                    } else {
                        // 一组已满, 插入当前组下的所有勋章, 然后重新创建
                        items.add(badgeGroupRow);
                        // A full row is flushed only when the next badge arrives, so a full row at
                        // the end of the loop is flushed by the check after it.
                        badgeGroupRow = new BadgeGroupRow();
                        badgeGroupRow.addBadge(badge);
                    }
                } else {
                    // 如果需要分组, 先把前一组下存留的勋章插入
                    if (!badgeGroupRow.isEmpty()) {
                        // An empty row occurs only for the first badge, so no empty row is written
                        // before the first title.
                        items.add(badgeGroupRow);
                    }
                    // 跟着前组之后, 插入新组标题
                    items.add(new TitleRow(badge.badgeTypeName));
                    typesAdded.add(badge.badgeTypeName);

                    // 重新创建新组, 插入这个badge
                    badgeGroupRow = new BadgeGroupRow();
                    badgeGroupRow.addBadge(badge);
                }
            }
            // 插入剩余的最后一组勋章
            if (!badgeGroupRow.isEmpty()) {
                items.add(badgeGroupRow);
            }
            // Called only when the list was rebuilt, because an empty or null input leaves the
            // rows unchanged.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Out-of-range positions yield null instead of throwing.
        return i>=0 && i<items.size() ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id; rows have no stable identity of their own.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // 可见区域的组件复用
        BadgeRow item = items.get(i);
        // The adapter does not report separate view types, so a recycled view may come from either
        // layout; each branch checks the tag's holder class and inflates a new view when it does
        // not match.
        if (item.getType()== RowType.TITLE) {
            String title = ((TitleRow)item).getTitle();
            TitleHolder holder;
            if (convertView!=null && convertView.getTag() instanceof TitleHolder) {
                holder = (TitleHolder) convertView.getTag();
            } else {
                holder = new TitleHolder();
                convertView = View.inflate(context, R.layout.biz_item_user_badge_title, null);
                holder.title = (TextView) convertView.findViewById(R.id.badge_group_title);
                convertView.setTag(holder);
            }

            holder.title.setText(title);
        } else {
            // The getters return null for missing positions, so a last row holding one badge
            // yields one badge and two nulls.
            UserBadge firstBadge = ((BadgeGroupRow)item).getFirstBadge();
            UserBadge secondBadge = ((BadgeGroupRow)item).getSecondBadge();
            UserBadge thirdBadge = ((BadgeGroupRow)item).getThirdBadge();
            GroupHolder holder;
            if (convertView!=null && convertView.getTag() instanceof GroupHolder) {
                holder = (GroupHolder) convertView.getTag();
            } else {
                holder = new GroupHolder();
                convertView = View.inflate(context, R.layout.biz_item_user_badge_group, null);
                holder.first = (ImageView) convertView.findViewById(R.id.first_cell);
                holder.second = (ImageView) convertView.findViewById(R.id.second_cell);
                holder.third = (ImageView) convertView.findViewById(R.id.third_cell);
                convertView.setTag(holder);
            }

            bindBadge(holder.first, firstBadge);
            bindBadge(holder.second, secondBadge);
            bindBadge(holder.third, thirdBadge);
        }

        return convertView;
    }

    /**
     * A null badge makes the cell INVISIBLE rather than GONE, so it keeps its space and the other
     * cells stay in their columns. The click listener is replaced on every bind, so a recycled
     * cell never reports the badge it showed before.
     */
    private void bindBadge(ImageView imageView, UserBadge userBadge) {
        if (userBadge==null) {
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // Unattained badges are drawn grayscale; every other status loads the image as is.
            if (userBadge.status== UserBadge.BadgeStatus.UNATTAINED) {
                ImageLoader.loadImageWithTransform(context, imageView, userBadge.img, new ImageLoader.GrayscaleTransformation(context), true);
            } else {
                ImageLoader.loadPlainImage(context, imageView, userBadge.img);
            }
            imageView.setOnClickListener(new BadgeItemClickListener(this, userBadge));
        }
    }

    public void setOnBadgeClickListener(BadgeClickListener listener) {
        this.listener = listener;
    }

    public interface BadgeClickListener {
        public void onBadgeClick(UserBadge badge);
    }

    // 列表数据行绘制相关 >>
    private abstract class BadgeRow {
        public BadgeRow(RowType type) {
            this.type = type;
        }
        private RowType type;
        public RowType getType() {
            return type;
        }
    }

    // 类型标题
    private class TitleRow extends BadgeRow {
        public TitleRow(String title) {
            super(RowType.TITLE);
            this.title = title;
        }

        private String title;
        public String getTitle() {
            return title;
        }
    }

    /**
     * BADGE marks a BadgeGroupRow and TITLE marks a TitleRow; getView casts the row on this basis.
     */
    private enum RowType {
        BADGE,
        TITLE
    }

    // 三列的勋章数据
    private class BadgeGroupRow extends BadgeRow {
        public BadgeGroupRow() {
            super(RowType.BADGE);
        }

        private int maxSize = 3;
        private List<UserBadge> badges = new ArrayList<UserBadge>();
        public boolean isFull() {
            return badges.size()>=maxSize;
        }
        public boolean isEmpty() {
            return badges.isEmpty();
        }
        public void addBadge(UserBadge badge) {
            badges.add(badge);
        }
        public UserBadge getFirstBadge() {
            return badges.size()>=1 ? badges.get(0) : null;
        }

        public UserBadge getSecondBadge() {
            return badges.size()>=2 ? badges.get(1) : null;
        }

        public UserBadge getThirdBadge() {
            return badges.size()>=3 ? badges.get(2) : null;
        }

    }

    /**
     * View holders stored in the row view's tag so recycled rows skip findViewById.
     */
    private class GroupHolder {
        private ImageView first;
        private ImageView second;
        private ImageView third;
    }

    private class TitleHolder {
        private TextView title;
    }
}

/*
 * List adapter for a conversation of replies. Each row picks one of two containers in a shared
 * layout, by whether the reply's user name equals currentUsername. The reply body is rendered from
 * Markdown to HTML, and its URL spans are swapped for UrlClickSpan. Those spans send links to the
 * account completion screen, the in-app router or an external viewer. A time label shows on the
 * first row and wherever a reply comes an hour or more after the one above it. The avatar's tag
 * holds the row position, which onClick uses to open that author's profile.
 */
package com.solvilix.community.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.account.AccountManager;
import com.solvilix.community.R;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.media.LinkRouter;
import com.solvilix.community.media.MarkdownRenderer;
import com.solvilix.community.model.Author;
import com.solvilix.community.model.ShortMessageReply;
import com.solvilix.community.profile.activity.UserProfileActivity;
import com.solvilix.community.sns.AccountCompleteActivity;
import com.solvilix.util.ThemeHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class ShortMessageReplyAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Owned copy that setReplies fills. Changes to the caller's list do not show until setReplies
     * is called again.
     */
    private List<ShortMessageReply> replies = new ArrayList<ShortMessageReply>();
    private static final int VIEW_TYPE_ME = 0;
    private static final int VIEW_TYPE_OTHERS = 1;
    /**
     * Must equal the number of distinct values getItemViewType returns, because ListView keeps a
     * separate recycle pool per type.
     */
    private static final int VIEW_TYPE_COUNT = 2;
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, the smallest gap between neighbouring replies that shows a
     * time label.
     */
    private static final long ONE_HOUR_MILLIS = 3600000;
    /**
     * Parses createAt strings with a literal T between date and time and no zone, so the default
     * time zone applies. Both formats are shared static instances used from getView.
     */
    private static final SimpleDateFormat ISO_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    private static final SimpleDateFormat DISPLAY_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private ShortMessageReplyActivity activity;
    private String currentUsername;

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return getReply(position);
    }

    public ShortMessageReplyAdapter(Activity activity, String me) {
        this.currentUsername = me;
        // Any Activity other than ShortMessageReplyActivity makes this cast throw
        // ClassCastException.
        this.activity = (ShortMessageReplyActivity) activity;
    }

    /**
     * A null or empty list changes nothing and triggers no refresh, so this method cannot clear
     * the adapter.
     */
    public void setReplies(List<ShortMessageReply> replies) {
        if (replies != null && !replies.isEmpty()) {
            this.replies.clear();
            this.replies.addAll(replies);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        ShortMessageReply reply = getReply(position);
        // An out-of-range position yields null and falls to VIEW_TYPE_OTHERS. currentUsername and
        // reply.user must be non-null here.
        return (reply != null && currentUsername.equals(reply.user.username)) ? VIEW_TYPE_ME : VIEW_TYPE_OTHERS;
    }

    /**
     * Returns null rather than throwing for any index outside 0..size-1.
     */
    public ShortMessageReply getReply(int position) {
        if (position < 0 || position >= replies.size()) {
            return null;
        }

        return replies.get(position);
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShortMessageReply reply = getReply(position);
        ReplyViewHolder replyHolder;
        int viewType = getItemViewType(position);

        // The holder is built only for a fresh view. A recycled view comes from the same type's
        // pool, so its cached container choice still matches viewType.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.biz_item_short_message_reply, parent, false);
            replyHolder = new ReplyViewHolder();
            replyHolder.containerOthers = (LinearLayout) convertView.findViewById(R.id.container_others);
            replyHolder.containerMe = (LinearLayout) convertView.findViewById(R.id.container_me);

            // VIEW_TYPE_ME shows containerOthers and binds the *_others views. VIEW_TYPE_OTHERS
            // shows containerMe and binds the *_me views.
            switch (viewType) {
                case VIEW_TYPE_ME:
                    replyHolder.containerOthers.setVisibility(View.VISIBLE);
                    replyHolder.containerMe.setVisibility(View.GONE);
                    replyHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar_others);
                    replyHolder.content = (TextView) convertView.findViewById(R.id.content_others);
                    replyHolder.replyTime = (TextView) convertView.findViewById(R.id.reply_time_others);
                    break;
                case VIEW_TYPE_OTHERS:
                    replyHolder.containerMe.setVisibility(View.VISIBLE);
                    replyHolder.containerOthers.setVisibility(View.GONE);
                    replyHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar_me);
                    replyHolder.content = (TextView) convertView.findViewById(R.id.content_me);
                    replyHolder.replyTime = (TextView) convertView.findViewById(R.id.reply_time_me);
                    break;
            }
            convertView.setTag(replyHolder);
        } else {
            replyHolder = (ReplyViewHolder) convertView.getTag();
        }

        if (reply != null) {
            ImageLoader.loadImage(activity, replyHolder.avatar, reply.user.avatar);
            // onClick reads this tag back to find the reply, so it must be reset on every bind of
            // a recycled view.
            replyHolder.avatar.setTag(position);
            replyHolder.avatar.setOnClickListener(this);

            String htmlString = MarkdownRenderer.toHtml(reply.body);
            // Newlines become line breaks, and the <p> and </p> tags are removed, so Html.fromHtml
            // adds no paragraph spacing around the message.
            String content = StringUtils.replace(
                StringUtils.replace(
                StringUtils.replace(htmlString, "\n", "</br>"),
                "<p>", ""), "</p>", "");
            replyHolder.content.setText(Html.fromHtml(content));
            // Without LinkMovementMethod, touches on the ClickableSpans set below would not fire.
            replyHolder.content.setMovementMethod(LinkMovementMethod.getInstance());
            replyHolder.content.setLinkTextColor(ThemeHelper.getDayNightColor(activity, R.color.base_green));

            Date createAtDate = parseCreateAt(reply.createAt);

            // Hidden first, because a recycled row may still show the label from an earlier
            // position.
            replyHolder.replyTime.setVisibility(View.GONE);
            // Row 0 always shows its time. Later rows compare with the row above. With the
            // previous reply at 10:00:00, a reply at 10:59:59 is 3,599,000 ms later and stays
            // hidden, while one at 11:00:00 shows.
            if (position == 0) {
                replyHolder.replyTime.setText(formatDisplayTime(createAtDate, reply.createAt));
                replyHolder.replyTime.setVisibility(View.VISIBLE);
            } else {
                Date preDate = parseCreateAt(replies.get(position - 1).createAt);
                if (createAtDate.getTime() - preDate.getTime() >= ONE_HOUR_MILLIS) {
                    replyHolder.replyTime.setText(formatDisplayTime(createAtDate, reply.createAt));
                    replyHolder.replyTime.setVisibility(View.VISIBLE);
                }
            }

            // replace url spans with custom click spans
            CharSequence text = replyHolder.content.getText();
            if (text == null) {
                return convertView;
            }

            // Only Spannable text is rewritten. Other text keeps the links produced by
            // Html.fromHtml.
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) text;
                URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);

                if (urlSpans == null || urlSpans.length <= 0) {
                    return convertView;
                }

                SpannableStringBuilder style = new SpannableStringBuilder(text);
                // Clears every span on the copy, not just URL spans, so only the UrlClickSpans
                // added below remain.
                style.clearSpans();

                for (URLSpan span : urlSpans) {
                    // The flag is true for VIEW_TYPE_OTHERS rows, which draws their links white.
                    // VIEW_TYPE_ME rows use the paint's link colour.
                    UrlClickSpan clickSpan = new UrlClickSpan(span.getURL(), viewType == VIEW_TYPE_OTHERS);
                    // Offsets are read from the original text. They stay valid because style holds
                    // the same characters.
                    style.setSpan(clickSpan, sp.getSpanStart(span), sp.getSpanEnd(span),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                replyHolder.content.setText(style);
            }
        }
        return convertView;
    }

    /**
     * If parsing throws for any reason, including null input, the stack trace is printed and the
     * current time is returned. That reply then counts as posted now in the one-hour comparison.
     */
    private Date parseCreateAt(String createAt) {
        Date date = new Date();
        try {
            date = ISO_DATE_FORMAT.parse(createAt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * defValue is returned only if formatting throws. Dates from parseCreateAt are never null.
     */
    private String formatDisplayTime(Date date, String defValue) {
        String transferred = defValue;
        try {
            transferred = DISPLAY_DATE_FORMAT.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return transferred;
    }

    private class ReplyViewHolder {
        LinearLayout containerMe;
        LinearLayout containerOthers;
        ImageView avatar;
        TextView content;
        TextView replyTime;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();

        // A position that no longer fits the list, for example after it shrank, ignores the click.
        if (replies == null || (position < 0 || position >= replies.size())) {
            return;
        }

        Author author = replies.get(position).user;
        Intent intent = UserProfileActivity.createIntent(activity, author.avatar,
                author.nickname, author.username, author.id);
        activity.startActivity(intent);
    }

    /**
     * Click span that decides where a link in a reply leads.
     */
    private class UrlClickSpan extends ClickableSpan {
        private String url;
        private String changeAccountUrlPrefix = "http://www.wordsite.example/social/change/";
        private boolean isMe;

        public UrlClickSpan(String url, boolean isMe) {
            this.url = url;
            this.isMe = isMe;
        }

        /**
         * Every link is underlined. The colour depends on isMe as passed from getView.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(true);
            if (!isMe) {
                ds.setColor(ds.linkColor);
            } else {
                ds.setColor(Color.WHITE);
            }
        }

        @Override
        public void onClick(View widget) {
            // 功能：完善信息url点击直接进入app内的完善信息页面
            if (StringUtils.startsWith(url, changeAccountUrlPrefix)) {
                // AccountManager.getUser must return a non-null user here. When changeNeeded is
                // set, the account completion screen opens and the reply screen finishes.
                boolean accountChangeNeeded = AccountManager.getUser(activity).changeNeeded;
                if (accountChangeNeeded) {
                    Intent intent = new Intent(activity, AccountCompleteActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    activity.showToast("你已完善过账号");
                }
            } else {
                // 功能：站内url将支持router跳转
                if (!LinkRouter.route(activity, url)) {
                    // Used only when LinkRouter.route returns false. Any exception here is
                    // swallowed, such as when no app can handle the URI, and the click then does
                    // nothing.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        activity.startActivity(intent);
                    } catch (Exception e) { }
                }
            }
        }
    }
}

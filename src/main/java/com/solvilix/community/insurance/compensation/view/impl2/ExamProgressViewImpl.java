/*
 * Renders a ProgressView status as a step on InsuranceCompensationProgressCView plus a line of
 * text. showStatus maps each status code to a progress step and builds the text in a
 * SpannableStringBuilder; only the fill-info and expired statuses use the message argument. The
 * rejected-retry status shares the fill-info step, while the rejected and not-open statuses share
 * the expired step.
 */
package com.solvilix.community.insurance.compensation.view.impl2;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.insurance.compensation.InsuranceCompensationProgressCView;
import com.solvilix.community.insurance.compensation.view2.ProgressView;
import com.solvilix.util.ThemeHelper;

public class ExamProgressViewImpl implements ProgressView {

    private Context context;
    private InsuranceCompensationProgressCView progressView;
    private TextView progressText;

    public ExamProgressViewImpl(View root) {
        context = root.getContext();
        progressView = (InsuranceCompensationProgressCView) root
                .findViewById(R.id.insurance_compensation_progress_view);
        progressText = (TextView) root
                .findViewById(R.id.insurance_compensation_progress_text);
    }

    @Override
    public void showStatus(int statusCode, String message) {
        // An unknown code matches no case, so the progress step stays as it was and the text
        // becomes empty.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        switch (statusCode) {
            case STATUS_FILL_INFO:
                progressView.setStatus(STATUS_FILL_INFO);
                int start;
                int end;
                // start and end bracket the message: the prefix is three characters, so a
                // five-character message gives start 3 and end 8, and only the message gets
                // colored.
                start = sb.append("请在 ").length();
                end = sb.append(message).length();
                sb.append(" 前如实填写并提交所需要的信息，管理员审核通过后你就可以获得赔偿。过期不候哦。");
                int color = ThemeHelper.getDayNightColor(context, R.color.base_green);
                // The span is set after the closing text was appended, so its inclusive flags do
                // not stretch the color over that text.
                sb.setSpan(new ForegroundColorSpan(color), start, end,
                        SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case STATUS_REVIEWING:
                progressView.setStatus(STATUS_REVIEWING);
                sb.append("你所提交的信息正在审核中，请耐心等待~");
                break;
            case STATUS_PASSED:
                progressView.setStatus(STATUS_PASSED);
                sb.append("你的信息已经通过审核，理赔金额将在10天内打入你的支付宝账号，请耐心等待。");
                break;
            case STATUS_PAID:
                progressView.setStatus(STATUS_PAID);
                sb.append("你的理赔已经完成，请随时关注支付宝转账信息，查收账款。");
                break;
            case STATUS_EXPIRED:
                progressView.setStatus(STATUS_EXPIRED);
                // Here the message is inserted into the sentence without any color.
                sb.append("你好，根据理赔公告，理赔受理日期截止到").append(message).append("，目前我们已经关闭了理赔通道哦。");
                break;
            case STATUS_REJECTED_RETRY:
                // A rejection that can be resubmitted is shown on the fill-info step.
                progressView.setStatus(STATUS_FILL_INFO);
                sb.append("非常抱歉，你的考试保险索赔申请被拒绝，请重新提交索赔信息，详细信息可以查看短信。");
                break;
            case STATUS_REJECTED:
                progressView.setStatus(STATUS_EXPIRED);
                sb.append("你的考试保险索赔申请已经被驳回，详细信息可以查看短信。");
                break;
            case STATUS_NOT_OPEN:
                progressView.setStatus(STATUS_EXPIRED);
                sb.append("保险理赔通道还未开启。");
                break;
        }
        progressText.setText(sb);
    }
}

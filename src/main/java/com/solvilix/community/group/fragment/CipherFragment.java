/*
 * Collects a six-character group code and hands it to a listener supplied by the host.
 * onCreateView wires a CipherView whose completion callback (a CipherStateListener) swaps the hint
 * for the right-hand container. The continue button runs onClick, which checks the code length
 * before calling CipherSubmitListener.onSubmit. The host must call setSubmitListener; without it a
 * valid code is dropped silently.
 */
package com.solvilix.community.group.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.group.view.CipherView;
import com.solvilix.community.insurance2.BaseCommunityFragment;

public class CipherFragment extends BaseCommunityFragment implements View.OnClickListener {

    private CipherSubmitListener submitListener;
    private CipherView cipherView;
    /**
     * Package-private, like rightContainer, so CipherStateListener can toggle visibility; both are
     * null until onCreateView runs.
     */
    TextView hintView;
    LinearLayout rightContainer;

    private CipherView.CipherCompleteListener cipherCallback = new CipherStateListener(this);

    public static CipherFragment newInstance() {
        return new CipherFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.biz_fragment_group_cipher, container, false);
        cipherView = (CipherView) view.findViewById(R.id.cipher);
        cipherView.setCallback(cipherCallback);
        hintView = (TextView) view.findViewById(R.id.hint);
        rightContainer = (LinearLayout) view.findViewById(R.id.cipher_right_container);
        view.findViewById(R.id.continue_button).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        String code = cipherView.getPrivyCode();
        // Only an exact length of 6 passes; a five-character code shows an error toast and submits
        // nothing.
        if (code.length() != 6) {
            showToast("请输入6位小组暗号");
        } else {
            if (submitListener != null) {
                submitListener.onSubmit(code);
            }
        }
    }

    public interface CipherSubmitListener {
        void onSubmit(String code);
    }

    public void setSubmitListener(CipherSubmitListener listener) {
        this.submitListener = listener;
    }
}

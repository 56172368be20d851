/*
 * Purchase dialog for the voice reminder service, built on PurchaseDialogFragment. Once the
 * balance is loaded it requests price policies, which PricePolicyCallback turns into
 * PricePurchaseItem entries. startPurchase sends the chosen item's policy id, and PurchaseCallback
 * handles the reply. When the purchase animation finishes, the listener is told of the success and
 * the dialog dismisses itself.
 */
package com.solvilix.community.checkin.reminder;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.model.PurchaseItem;
import com.solvilix.community.model.ReminderPricePolicy;
import com.solvilix.community.payment.PurchaseDialogFragment;
import com.solvilix.model.Model;

/**
 * 购买对话框
 */
public class ReminderPurchaseFragment extends PurchaseDialogFragment {

  private PurchaseListener listener;

  @Override
  public void onBalanceLoaded() {
    if (!isActive()) {
      return;
    }

    CommunityApi.getInstance().getVoiceRemindPrice(getActivity(),
        new PricePolicyCallback(this, ReminderPricePolicy.class));
  }

  public void setListener(PurchaseListener listener) {
    this.listener = listener;
  }

  @Override
  public void startPurchase(PurchaseItem item) {
    if (!isActive()) {
      return;
    }

    // The cast holds only while every item comes from PricePolicyCallback; any other PurchaseItem
    // type would throw ClassCastException.
    PricePurchaseItem purchaseItem = (PricePurchaseItem) item;
    CommunityApi.getInstance().setVoiceRemindPrice(getActivity(), purchaseItem.getPolicyId(),
        new PurchaseCallback(this, Model.class));
  }

  @Override
  public void onPurchaseAnimationFinished() {
    if (listener != null) {
      listener.onPurchaseSuccess();
    }
    dismiss();
  }

  public interface PurchaseListener {
    void onPurchaseSuccess();
  }

  public class PricePurchaseItem extends PurchaseItem {

    private long policyId;

    public PricePurchaseItem(ReminderPricePolicy.PricePolicy pricePolicy) {
      // Passes the duration as text, so 30 becomes "30", together with the unit 天 and the price.
      super("" + pricePolicy.duration, "天", pricePolicy.price);
      policyId = pricePolicy.id;
    }

    public long getPolicyId() {
      return policyId;
    }
  }

}

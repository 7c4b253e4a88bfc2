/*
 * Presenter for the cancellation-reason screen. onApply only asks the view for the cancel message
 * and the reason content, and onApplyTips has an empty body.
 */
package com.talvirio.center.sdk.mvp.presenter;

import android.content.Context;

import com.talvirio.center.sdk.mvp.inter.ICancellationReason;
import com.talvirio.center.sdk.mvp.model.CancellationModel;

public class CancellationReasonPresenter implements ICancellationReason.Presenter {

	private ICancellationReason.View mView;
	private CancellationModel model;

	public CancellationReasonPresenter(ICancellationReason.View view) {
		this.mView = view;
		this.model = new CancellationModel();
	}

	@Override
	public void onApplyTips(Context mContext) {
	}

	@Override
	public void onApply() {

		mView.getCancelMsg();
		mView.getReasonContent();
	}


}

/*
 * Changes the password in two steps. The model's checkPassword must return 0 to go ahead, and any
 * other value is passed to the view as the error. The model then performs the change and reports
 * success through a refresh callback. getVerifyCode asks the model to send a code to the bound
 * phone.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.mvp.inter.IChangePassword;
import com.talvirio.center.sdk.mvp.model.ChangePasswordModel;

public class ChangePasswordPresenter {
 private final ChangePasswordModel mModel;
 private final IChangePassword.View mView;

 public ChangePasswordPresenter(IChangePassword.View view) {
  this.mView = view;
  this.mModel = new ChangePasswordModel();
 }

 public void changePwd(String oldPassword, String newPassword) {
  int checkResult = mModel.checkPassword(newPassword);

  if (checkResult != 0) {
   mView.onPasswordError(checkResult);
   return;
  }

  mModel.changePassword(mView.getViewContext(), oldPassword, newPassword, new UCRefreshListener() {
   @Override
   public void onRefreshUi() {
    mView.changePwdSuccess();
   }
  });
 }

 public void getVerifyCode() {
  mModel.sendCodeToBindPhone(mView.getViewContext());
 }
}
